/*
 * Counts each opening of this screen as one failure. It increments a long under
 * "indenty_fail_count" in default shared preferences, starting from 0 when the key is absent. The
 * screen always returns RESULT_OK when it finishes. Page views are tracked on resume and flushed
 * on pause.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.BasePageActivity;
import com.xiaomi.miclick.util.DeviceUtils;

/**
 * 记录失败的次数
 * 
 * @addtogroup Activity
 * @{
 */
public class RePlugAlertActivity extends BasePageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Long count = sp.getLong("indenty_fail_count", 0L);
        SharedPreferences.Editor editor = sp.edit();
        // Pre-increment stores the new count, so 3 becomes 4.
        editor.putLong("indenty_fail_count", ++count);
        editor.commit();
    }

    @Override
    public void finish() {
        setResult(Activity.RESULT_OK);
        DeviceUtils.noop();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPage(this, "replug_alert_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.flushData();
    }
}
/** @} */
