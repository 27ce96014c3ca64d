/*
 * Runs each second on the Timer thread and formats the time since startTime as HH:MM:SS. It hands
 * the text to the dispatch handler in a TimeUpdateTask, so the shared RemoteViews and the
 * notification are only changed on that thread.
 */
package com.xiaomi.miclick.util;

import android.app.Notification;
import android.app.NotificationManager;

import java.util.TimerTask;

class RecordingTimerTask extends TimerTask {
	final SoundRecorder recorder;
	final long startTime;
	final NotificationManager notificationManager;
	final Notification.Builder builder;

	RecordingTimerTask(SoundRecorder recorder, long startTime,
			NotificationManager notificationManager, Notification.Builder builder) {
		this.recorder = recorder;
		this.startTime = startTime;
		this.notificationManager = notificationManager;
		this.builder = builder;
	}

	@Override
	public void run() {
		// Elapsed time is taken from the clock on every tick, so late ticks never add drift.
		long nowTime = System.currentTimeMillis();
		String displayText = FormatUtil.formatElapsed(this.startTime,
				nowTime);
		ThreadManager.getInstance().getHandler("com.xiaomi.thread.dispatch")
				.post(new TimeUpdateTask(this, displayText));
	}
}
