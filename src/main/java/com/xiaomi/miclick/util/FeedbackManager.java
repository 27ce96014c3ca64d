/*
 * Gives vibration feedback on the main thread when the user setting allows it. init stores the
 * context and creates the main-looper Handler only once; a later init replaces the context but
 * keeps the first handler. triggerFeedback initialises with the application context when needed,
 * then posts a VibrateRunnable, which reads this manager's context when it runs.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.user.UserConfiguration;

public class FeedbackManager {
	Context context;
	
	private Handler handler;
	
	public static FeedbackManager getInstance() {
		return FeedbackManagerHolder.instance;
	}
	
	FeedbackManager() {
		
	}
	
	public void init(Context context) {
		this.context = context;
		if (null == handler) {
			Looper looper = context.getMainLooper();
			handler = new Handler(looper);
		}
	}
	public void triggerFeedback() {
		if (UserConfiguration.getInstance().wantFeedback(MiClickApp.getInstance())) {
			if (null == context) {
				init(MiClickApp.getInstance());
			}
			handler.post(new VibrateRunnable(this));
		}
	}
}
