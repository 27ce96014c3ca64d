/*
 * Handles taps on the test-user row by opening a fixed web page, then recording an analytics event
 * under category "setting".
 */
package com.xiaomi.miclick.user;

import android.view.View;

import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.AppUtils;

class TestUserClickListener implements View.OnClickListener  {
    final TestUserSettingHandler owner;

    TestUserClickListener(TestUserSettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String url = "http://forum.example/thread-9585146-1-1.html";
        AppUtils.openUrl(url);
        // The label is TestUser's simple class name; the event is skipped if openUrl throws.
        AnalyticsHelper.trackEvent("setting", TestUser.class.getSimpleName());
    }
}
