/*
 * Receives button key events delivered as service start intents, feeds their action and time into
 * a click recognizer, and turns recognized results into configured actions. The recognizer calls
 * back through ServiceResultHandler, which first offers every result to the current feature
 * through runScript. Unless runScript returns 0, that handler passes long and multi clicks to
 * processClick on a new thread. processClick looks up the click in the shared click map, runs the
 * mapped action and broadcasts the key locally to the receiver registered in onCreate.
 */
package com.xiaomi.miclick.recognizer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;

import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.ActionController;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.model.ActionMap;
import com.xiaomi.miclick.feature.Feature;
import com.xiaomi.miclick.feature.FeatureManager;
import com.xiaomi.miclick.receiver.ClickCountUpdateReceiver;

public class KeyEventRecognizeService extends Service {
	private static final String TAG = KeyEventRecognizeService.class.getSimpleName();
	/**
	 * Created in onCreate, which the Service lifecycle runs before any onStartCommand, so the
	 * null-free use in onStartCommand holds.
	 */
	ClickRecognizer recognizer;
	ActionController actionController;
	BroadcastReceiver clickCountReceiver = new ClickCountUpdateReceiver();

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG,"KeyEventRecognizeService onCreate");
		handler=new Handler();
		actionController=new ActionController(MiClickApp.getInstance());
		recognizer = new ClickRecognizer();
		recognizer.setListener(new ServiceResultHandler(this));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.xiaomi.miclick.action.update_click_count");
		// The receiver is registered here and unregistered in onDestroy. Its action string is the
		// one processClick broadcasts, so every executed action reaches it.
		LocalBroadcastManager.getInstance(this).registerReceiver(clickCountReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(clickCountReceiver);
	}

	/**
	 * 返回值是打断点击处理的标志
	 * 
	 * @param result
	 * @return
	 */
	final int runScript(ClickResult result) {
		// 2 is returned when no feature is enabled. The caller treats any non-zero value as "go
		// on", so only a feature whose perform returns 0 stops the click from being processed.
		int flag = 2;
		Feature feature = FeatureManager.getInstance().getCurrentFeature();
		if (feature != null && feature.isEnabled()) {
			// Args are the enum name and the count. A triple click becomes {"MultiClick", "3"},
			// while down and up notices pass "0" as the count.
			feature.setArgs(new String[] { String.valueOf(result.type), String.valueOf(result.count) });
			flag = feature.perform();
		}
		return flag;
	}

	Handler handler;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		super.onStartCommand(intent, flags, startId);
		if(intent!=null){
			// The -1 defaults make a missing action fail the check below, so it never reaches the
			// recognizer.
			int action=intent.getIntExtra("key_action", -1);
			long eventTime=intent.getLongExtra("key_event_time", -1);
			if(action==KeyEvent.ACTION_DOWN||action==KeyEvent.ACTION_UP){
				Log.d(TAG,"newEvent,mAction="+action);
				recognizer.onEvent(action, eventTime);
			}
		}
		// START_NOT_STICKY means a killed service is not restarted just to redeliver; the null
		// check above still guards the intent.
		return START_NOT_STICKY;
	}

	/**
	 * 连击结果处理
	 * 
	 * @param result
	 */
	final void processClick(ClickResult result) {
		int key = -1;
		// A long press maps to key 0 and a multi click to its tap count, so a double click looks
		// up key 2. Any other type leaves -1, and nothing runs.
		if (result.type == ClickType.LongClick) {
			// 长按使用0作为键
			key = 0;
		} else if (result.type == ClickType.MultiClick) {
			key = result.count;
		}
		if (key != -1) {
			ActionMap combos=MiClickApp.manager.actions; 
			if(combos.containsKey(key)){
				Action action = combos.get(key);
				Log.d(TAG,"process action="+action);
				Log.d(TAG, String.format("%s连击 -> %s", key, action.getLabel()));
				// This runs on the worker thread started by ServiceResultHandler, not on the main
				// thread.
				actionController.runAction(action);
				Intent intent = new Intent("com.xiaomi.miclick.action.update_click_count");
				// The key is sent as a long, so a receiver must read event_type as a long extra.
				intent.putExtra("event_type", (long) key);
				LocalBroadcastManager.getInstance(KeyEventRecognizeService.this).sendBroadcast(intent);
			}
		}
	}
}
