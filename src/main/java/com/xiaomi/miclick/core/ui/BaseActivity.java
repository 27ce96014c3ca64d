/*
 * Base for activities that read call_id and result_receiver from their launch intent and stay
 * registered on the event bus for their lifetime; subclasses override onEventMainThread to receive
 * string events.
 */
package com.xiaomi.miclick.core.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.xiaomi.miclick.core.EventBusHelper;

public class BaseActivity extends Activity {
	protected int callId;
	ResultReceiver resultReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the launching intent has no call_id.
		callId = getIntent().getIntExtra("call_id", 0);
		resultReceiver = getIntent().getParcelableExtra("result_receiver");
		EventBusHelper.register(this);
	}

	@Override
	protected void onDestroy() {
		if (resultReceiver != null)
			resultReceiver.send(RESULT_OK, null);
		EventBusHelper.unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(String event) {
	}

}
