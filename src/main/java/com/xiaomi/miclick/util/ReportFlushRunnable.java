/*
 * Calls EventStore's flush for the context when it runs on the request thread, and clears the
 * plug and recognition-failure counters.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class ReportFlushRunnable implements Runnable {
	final Context context;

	ReportFlushRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		EventStore.getInstance(context).flush();
		// Removed here, after the upload posted before this flush has read them.
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		edit.remove("plug_count");
		edit.remove("indenty_fail_count");
		edit.commit();
	}

}
