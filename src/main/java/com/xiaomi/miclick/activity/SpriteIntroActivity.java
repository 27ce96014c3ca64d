/*
 * Shows a one-time intro overlay for the sprite. onCreate marks sprite_intro_showed in default
 * shared preferences, makes a tap anywhere on the root layout close the screen through
 * SpriteIntroFinishListener, and places the intro text vertically from a pos_y extra. Back and
 * every other exit go through finish, which adds a fade transition.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.ImageUtils;

public class SpriteIntroActivity extends Activity {

	TextView introText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sprite_intro);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(SpriteIntroActivity.this);
		SharedPreferences.Editor edit = settings.edit();
		edit.putBoolean("sprite_intro_showed", true);
		edit.commit();
		
		View rootLayout = findViewById(R.id.layout_root);
		rootLayout.setOnClickListener(new SpriteIntroFinishListener(this));

		introText = (TextView) findViewById(R.id.txt_intro);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) introText.getLayoutParams();

		int yDefault = ImageUtils.dpToPx(this, 180.0F); // 初始位置180，实际由拖动mikey之后确定
		Intent intent = getIntent();
		int defaultTop = intent != null ? intent.getIntExtra("pos_y", yDefault) : yDefault;
		// The top margin is pos_y minus dpToPx(65), and pos_y falls back to dpToPx(180) when it is
		// absent. For example, if dpToPx(65) gives 130, a pos_y of 500 yields a top margin of 370.
		params.topMargin = defaultTop - ImageUtils.dpToPx(this, 65.0F);
		// The layout params are changed in place, so a layout request is needed for the new margin
		// to take effect.
		rootLayout.requestLayout();
	}


	@Override
    public void onBackPressed() {
		finish();
    }

	@Override
	public void finish() {
		super.finish();
		// This runs after super.finish so the fade animations replace the default exit transition.
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	}


	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackPage(this, "sprite_intro_page");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.flushData();
	}

}
