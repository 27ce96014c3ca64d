/*
 * Shows the welcome image and hands its click to WelcomeStartClickListener. onCreate first records
 * welcom_had_showed in default shared preferences, the same key SplashActivity sets, and then sets
 * the layout. onResume and onPause track the page and flush analytics.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.util.AnalyticsHelper;

public class WelcomeActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("mikey", "WelcomeActivityOnCreate");

		super.onCreate(savedInstanceState);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this);
		SharedPreferences.Editor edit = settings.edit();
		edit.putBoolean("welcom_had_showed", true);
		// commit writes synchronously, so the flag is stored before the layout is set.
		edit.commit();
		
		setContentView(R.layout.welcome);
		
		ImageView imageView = (ImageView) findViewById(R.id.img_welcome);
		imageView.setOnClickListener(new WelcomeStartClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackPage(this, "welcome_page");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.flushData();
	}

}
