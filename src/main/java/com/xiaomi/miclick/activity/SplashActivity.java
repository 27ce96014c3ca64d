/*
 * Plays the splash animation and then closes. onCreate records welcom_had_showed in default shared
 * preferences. onStart inflates the hand and plug animators, plays them together and posts a
 * SplashDelayRunnable on the hand view to run after 3000 ms. dismiss cancels that pending runnable
 * and finishes. onResume and onPause report the page to AnalyticsHelper and flush it.
 */
package com.xiaomi.miclick.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.util.AnalyticsHelper;

public class SplashActivity extends Activity {

	private View handView;
	private View plugView;
	private View rootView;

	private Runnable hideRunnable;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("mikey", "SplashActivityOnCreate");
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash);

		handView = findViewById(R.id.splash_hand);
		plugView = findViewById(R.id.splash_plug);
		rootView = findViewById(R.id.splash_root);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
		SharedPreferences.Editor edit = settings.edit();
		// WelcomeActivity writes this same key, so both screens mark the welcome as shown.
		edit.putBoolean("welcom_had_showed", true);
		edit.commit();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		startAnimations();
	}
	
	private void startAnimations() {
		AnimatorSet handAnimator = (AnimatorSet)
				AnimatorInflater.loadAnimator(this, R.animator.splash_hand);
		handAnimator.setTarget(handView);
		AnimatorSet plugAnimator = (AnimatorSet) 
				AnimatorInflater.loadAnimator(this, R.animator.splash_plug);
		plugAnimator.setTarget(plugView);
		
		AnimatorSet animatorSet = new AnimatorSet();
		// The two play calls are not linked by with or after, so both animators start at the same
		// moment.
		animatorSet.play(handAnimator);
		animatorSet.play(plugAnimator);
		animatorSet.start();
		
		// The instance is kept so dismiss can remove exactly this runnable; each onStart still
		// posts it again with a fresh 3000 ms delay.
		if (hideRunnable == null) {
			hideRunnable = new SplashDelayRunnable(this);
		}
		handView.postDelayed(hideRunnable, 3000);
	}

	final void dismiss() {
		// The pending runnable is removed before finishing so it cannot fire afterwards; the null
		// check means a second call only finishes.
		if (hideRunnable != null) {
			handView.removeCallbacks(hideRunnable);
			hideRunnable = null;
		}
		finish();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackPage(this, "splash_page");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.flushData();
	}


}
