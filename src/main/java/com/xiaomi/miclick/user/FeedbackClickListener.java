/*
 * Opens a fixed web page when the feedback row is tapped, then sends a "setting" analytics event
 * labelled with Feedback's simple class name.
 */
package com.xiaomi.miclick.user;

import android.view.View;

import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.AppUtils;

class FeedbackClickListener implements View.OnClickListener{
    final FeedbackSettingHandler owner;

    FeedbackClickListener(FeedbackSettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String url = "http://forum.example/thread-9679352-1-1.html";
        AppUtils.openUrl(url);
        AnalyticsHelper.trackEvent("setting", Feedback.class.getSimpleName());
    }

}
