/*
 * Stores an updated click count when the update_click_count broadcast arrives, then sets
 * ImageUtils.needsRefresh.
 */
package com.xiaomi.miclick.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.ImageUtils;

public class ClickCountUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.xiaomi.miclick.action.update_click_count".equals(intent.getAction())) {
            // update click count
            long eventTime = intent.getLongExtra("event_type", -1);
            // The long extra named event_type is used as the event time. A value of -1 marks it
            // missing and skips both the update and the refresh flag.
            if (eventTime != -1) {
                UserConfiguration.getInstance().updateClickCount(MiClickApp.instance, eventTime);
                ImageUtils.needsRefresh = true;
            }
        }
    }

}
