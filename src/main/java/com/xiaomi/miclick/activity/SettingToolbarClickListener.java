/*
 * Each click opens SettingToolbarActivity with an explicit Intent from the main activity.
 */
package com.xiaomi.miclick.activity;

import android.content.Intent;
import android.view.View;

class SettingToolbarClickListener implements View.OnClickListener {
    final MainFragmentActivity activity;

    SettingToolbarClickListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, SettingToolbarActivity.class));
    }
}
