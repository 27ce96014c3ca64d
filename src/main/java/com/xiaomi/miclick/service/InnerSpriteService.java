/*
 * Started service that keeps its live instance in a static field, so isRunning and start avoid
 * launching a second copy. It stops itself when it gets a null intent or one with the "close"
 * extra set.
 */
package com.xiaomi.miclick.service;

import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class InnerSpriteService extends Service {
	/**
	 * Set in onCreate and cleared in onDestroy, so isRunning reports whether a created service
	 * exists, not whether it received a start command.
	 */
	private static InnerSpriteService instance;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static boolean isRunning () {
		return instance != null;
	}
	public static void start(Context context) {
		if (!isRunning()) {
			context.startService(new Intent(context, InnerSpriteService.class));
		}
	}

	private Instrumentation instrumentation;

	/**
	 * What feature.Feature injects its touches with; null while the service is not running.
	 */
	public static Instrumentation getInstrumentation() {
		return instance != null ? instance.instrumentation : null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		instrumentation = new Instrumentation();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			stopSelf();
		} else if (intent.getBooleanExtra("close", false)) {
			stopSelf();
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopForeground(true);
		instance = null;
	}
}
