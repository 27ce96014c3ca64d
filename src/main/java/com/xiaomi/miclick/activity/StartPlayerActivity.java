/*
 * Forwards its incoming data URI and MIME type to a new ACTION_VIEW intent started in a new task,
 * then finishes at once, so the activity shows no UI of its own. Analytics tracks the page on
 * resume and flushes on pause.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.xiaomi.miclick.util.AnalyticsHelper;

public class StartPlayerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent argInent = getIntent();
		Uri uri = argInent.getData();
		String type = argInent.getType();
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        
        finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackPage(this, "start_player_page");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.flushData();
	}

}
