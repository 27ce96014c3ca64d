/*
 * Runs on the dispatch thread. It writes the time into the recorder's RemoteViews and reposts
 * notification 16 through the builder captured at start.
 */
package com.xiaomi.miclick.util;

import android.util.Log;

import com.xiaomi.miclick.R;

class TimeUpdateTask implements Runnable {
	final RecordingTimerTask task;
	final String time;

	TimeUpdateTask(RecordingTimerTask task, String time) {
		this.task = task;
		this.time = time;
	}

	@Override
	public void run() {
		Log.d(SoundRecorder.TAG, "update");
		// Skips ticks that arrive after stopping, so they cannot overwrite the finished
		// notification.
		if (task.recorder.recording) {
			task.recorder.notificationViews.setTextViewText(R.id.notification_text, time);
			task.notificationManager.notify(16, task.builder.build());
		}

	}

}
