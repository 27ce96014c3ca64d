/*
 * Calls EventStore's flush for the context when it runs on the request thread.
 */
package com.xiaomi.miclick.util;

import android.content.Context;

final class ReportFlushRunnable implements Runnable {
	final Context context;

	ReportFlushRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		EventStore.getInstance(context).flush();
	}

}
