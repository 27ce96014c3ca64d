/*
 * Queues event work (recording, flushing and uploading) onto the request handler thread. Each task
 * runs off the caller's thread, in the order it was posted.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.os.Handler;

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
	}

	public static void uploadPending(Context context) {
		Runnable task = new UploadRunnable(context);
		Handler h = ThreadManager.getInstance().getHandler(
				"com.xiaomi.thread.request");
		h.post(task);
	}
}
