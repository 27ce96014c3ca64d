/*
 * Relays a key event to a service named in the service_name extra. The name is resolved with
 * Class.forName. Only when it is KeyEventRecognizeService are the key_action and key_event_time
 * extras copied onto an intent passed to startService, with -1 used for either value when it is
 * absent. The activity finishes in every case.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.miclick.recognizer.KeyEventRecognizeService;

public class StartServiceActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent argInent = getIntent();
		// A missing intent or an empty service name finishes the activity right away, and no
		// service is started.
		if(argInent == null) {
			finish();
			return;
		}
		
		String serviceName = argInent.getStringExtra("service_name");
		if(TextUtils.isEmpty(serviceName)) {
			finish();
			return;
		}

		Class<?> clazz = null;
		try {
			clazz = Class.forName(serviceName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			finish();
			return;
		}
		
		if(clazz == null) {
			finish();
			return;
		}
		
		if(clazz.equals(KeyEventRecognizeService.class)) {
			Intent intent = new Intent(this, KeyEventRecognizeService.class);
			// 将KeyEvent信息发给KeyEventRecognizeService
			intent.putExtra("key_action", argInent.getIntExtra("key_action", -1));
			intent.putExtra("key_event_time", argInent.getLongExtra("key_event_time", -1));
			startService(intent);
		}
		finish();
	}
}
