/*
 * Each click opens SilentSettingActivity with an explicit Intent from the main activity.
 */
package com.xiaomi.miclick.activity;

import android.content.Intent;
import android.view.View;

class SilentSettingClickListener implements View.OnClickListener {
    final MainFragmentActivity activity;

    SilentSettingClickListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, SilentSettingActivity.class));
    }
}
