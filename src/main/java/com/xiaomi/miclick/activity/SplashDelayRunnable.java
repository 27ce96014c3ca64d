/*
 * Ends the splash screen by calling dismiss on the activity and then setting the fade transition.
 */
package com.xiaomi.miclick.activity;

class SplashDelayRunnable implements Runnable {
    final SplashActivity activity;

    SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The transition call must come right after this to apply.
        this.activity.dismiss();
        this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
