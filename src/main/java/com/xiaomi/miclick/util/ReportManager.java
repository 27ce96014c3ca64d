/*
 * Queues event work (recording, flushing and uploading) onto the request handler thread. Each task
 * runs off the caller's thread, in the order it was posted.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

public class ReportManager {
	public static void reportEvent(Context context, String eventType, int increment) {
		Runnable task = new ReportEventRunnable(context, eventType, increment);
		Handler h = ThreadManager.getInstance().getHandler(
				"com.xiaomi.thread.request");
		h.post(task);
	}

	public static void flushReports(Context context) {
		Runnable task = new ReportFlushRunnable(context);
		Handler h = ThreadManager.getInstance().getHandler(
				"com.xiaomi.thread.request");
		h.post(task);
		// These counter removals run at once on the calling thread, whenever the posted flush
		// happens to run. UploadRunnable reads the same two keys, so a later upload sees zeros and
		// leaves that pair out.
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		edit.remove("plug_count");
		edit.remove("indenty_fail_count");
		edit.commit();
	}

	public static void uploadPending(Context context) {
		Runnable task = new UploadRunnable(context);
		Handler h = ThreadManager.getInstance().getHandler(
				"com.xiaomi.thread.request");
		h.post(task);
	}
}
