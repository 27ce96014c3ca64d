/*
 * Leaves the welcome screen. A click starts SplashActivity, finishes this activity and sets a fade
 * transition for the switch.
 */
package com.xiaomi.miclick.activity;

import android.content.Intent;
import android.view.View;

class WelcomeStartClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeStartClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The transition call follows startActivity and finish, so it applies to this switch.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), SplashActivity.class));
        this.activity.finish();
        this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
