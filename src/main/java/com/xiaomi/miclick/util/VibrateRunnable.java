/*
 * Vibrates for 50 milliseconds using the manager's context at run time; nothing happens when the
 * vibrator service is unavailable.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.os.Vibrator;

class VibrateRunnable implements Runnable {
	final FeedbackManager manager;

	VibrateRunnable(FeedbackManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Vibrator vibe = (Vibrator) manager.context
				.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibe != null) {
			long duration = 50;
			vibe.vibrate(duration);
		}
	}
}
