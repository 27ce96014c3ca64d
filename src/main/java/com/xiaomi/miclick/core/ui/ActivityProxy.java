/*
 * Starts another activity on the caller's behalf through a relay activity, then closes the relay
 * once the user returns to it. launchTarget wraps the target intent in an intent for this class.
 * onCreate or onNewIntent unwraps it and starts it, while the static instance and targetIntent
 * record the live relay. Because onPause sets finishOnResume and onResume checks it, the relay
 * finishes the first time it comes back to the foreground after the target covered it.
 * requestClose and a home-press event end it early.
 */
package com.xiaomi.miclick.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.miclick.core.bridge.ScreenLockHelper;
import com.xiaomi.miclick.util.DeviceUtils;

public class ActivityProxy extends BaseActivity {
	private static final String TAG = ActivityProxy.class.getSimpleName();

	/**
	 * Holds the last target this relay started, and is cleared in onDestroy.
	 */
	private static Intent targetIntent = null;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no relay is alive;
	 * isCallActive depends on this.
	 */
	protected static ActivityProxy instance = null;

	/**
	 * True from onPause until the next onResume, which makes the relay finish once the target
	 * activity it launched is gone.
	 */
	private boolean finishOnResume;

	/**
	 * CLEAR_TASK together with NEW_TASK clears the existing task. The close extra of 1 makes
	 * handleIntent call finish instead of starting a target.
	 */
	public static void requestClose(Context context) {
		Intent i = new Intent(context, ActivityProxy.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.putExtra("close", 1);
		context.startActivity(i);
	}

	/**
	 * The callId travels as call_id, which BaseActivity reads into callId so that isCallActive can
	 * match it later.
	 */
	public static void launchTarget(Context context, Intent target, int callId) {
		Intent proxy = new Intent(context, ActivityProxy.class);
		proxy.putExtra("target", target);
		proxy.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		proxy.putExtra("call_id", callId);
		// The flag goes on the target, not the relay intent, so it rides inside the target extra
		// and takes effect when the relay starts it.
		if (!(context instanceof Activity))
			target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(proxy);

		ScreenLockHelper.monitorLockOnAppSwitch(context, target);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate");
		// Set before handleIntent, so isCallActive already answers true for this call while the
		// target is starting.
		instance = this;

		handleIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent");
		// A reused relay serves the call of its newest launch.
		callId = intent.getIntExtra("call_id", 0);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// Only a close value of 1 finishes. Any other value, including an absent extra (default
		// 0), goes on to start the target.
		if (intent.getIntExtra("close", 0) == 1) {
			finish();
		} else {
			try {
				// Reset so that a pause left over from an earlier target does not finish the relay
				// on the onResume that follows onNewIntent. The pause caused by starting this
				// target sets the flag again.
				finishOnResume = false;
				// A missing target extra leaves target null; the exception from addFlags is caught
				// below, printed, and the relay finishes.
				Intent target = intent.getParcelableExtra("target");

				target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				targetIntent = target;
				startActivity(target);

				overridePendingTransition(-1, -1);
				ScreenLockHelper.monitorLockOnAppSwitch(
						this.getApplicationContext(), target);
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	}

	/**
	 * True only while a relay exists whose callId, taken from its latest launch intent, equals the
	 * given id.
	 */
	public static boolean isCallActive(int callId) {
		return instance != null && instance.getCallId() == callId;
	}

	public int getCallId() {
		return callId;
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d(TAG, "onResume()");
		if (finishOnResume) {
			finishOnResume = false;
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(-1, -1);
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		DeviceUtils.noop();
		// The statics are cleared before super.onDestroy, where BaseActivity sends its result and
		// unregisters from the event bus.
		targetIntent = null;
		instance = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		if (!finishOnResume)
			finishOnResume = true;
		super.onPause();
	}
	
	@Override
	public void onEventMainThread(String action) {
		// Closes through requestClose, which sends a new intent with the close extra instead of
		// calling finish directly.
		if ("event_home_press".equals(action)) {
            requestClose(getApplicationContext());
        }
	}
}
