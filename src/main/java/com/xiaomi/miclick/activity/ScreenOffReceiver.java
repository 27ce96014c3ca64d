/*
 * Turns the torch off when the screen goes off. It marks the safe flashlight activity as stopped,
 * so onResume does not restart the preview after the screen comes back, and finishes it; onPause
 * then releases the camera.
 */
package com.xiaomi.miclick.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {
    final FlashlightSafeActivity activity;

    ScreenOffReceiver(FlashlightSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.hasStopped = true;
        this.activity.finish();
    }
}
