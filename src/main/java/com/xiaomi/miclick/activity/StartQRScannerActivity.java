/*
 * Launches the bundled barcode scanner activity by its class name, passing
 * hasFromThirdApp, and waits for its result. onActivityResult logs the returned barcodeResult,
 * barcodeType and barcode fields and then finishes. Analytics tracks the page on resume and
 * flushes on pause.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.xiaomi.miclick.util.AnalyticsHelper;

public class StartQRScannerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = new Bundle();
		args.putBoolean("hasFromThirdApp", true);
		
		Intent intent = new Intent();
		intent.setClassName(this, "com.miui.barcodescanner.activity.CaptureActivity");
		intent.putExtras(args);
		
		// Request code 0 is never checked later, so every result is handled the same way.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A result intent is logged; a cancelled scan brings none. Either way this activity ends.
		if(intent != null) {
			Bundle bundle = intent.getExtras();
			if(bundle != null) {
				Log.e("MainActivity", "*************** 接受到二维码 barcodeResult = " + bundle.getString("barcodeResult") + " barcodeType = " + 
						bundle.getInt("barcodeType") + " barcode = " + bundle.getInt("barcode"));
			}
		}
		// 结束本Activity
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackPage(this, "start_qr_scanner_page");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.flushData();
	}

}
