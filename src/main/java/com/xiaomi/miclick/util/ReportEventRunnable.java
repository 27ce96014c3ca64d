/*
 * Carries one event name and count to the request thread, where run passes them to EventStore's
 * record for the given context.
 */
package com.xiaomi.miclick.util;

import android.content.Context;

final class ReportEventRunnable implements Runnable {
	final Context context;
	final String eventName;
	final int eventCount;

	ReportEventRunnable(Context context, String eventName, int eventCount) {
		this.context = context;
		this.eventName = eventName;
		this.eventCount = eventCount;
	}

	@Override
	public void run() {
		EventStore.getInstance(context).record(eventName, eventCount);
	}

}
