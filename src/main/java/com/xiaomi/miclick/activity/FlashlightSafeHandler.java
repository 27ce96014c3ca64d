/*
 * Building this handler starts tracking on the CameraController singleton, and stopTracking stops
 * it on the same singleton. Whoever creates the handler must call stopTracking to end the tracking
 * that construction began.
 */
package com.xiaomi.miclick.activity;

import android.os.Handler;

import com.flashlight.camera.CameraController;

class FlashlightSafeHandler extends Handler {
    final FlashlightSafeActivity activity;

    public FlashlightSafeHandler(FlashlightSafeActivity activity) {
        this.activity = activity;
        // Tracking begins here, not in a separate start call.
        CameraController.getInstance().startTracking();
    }

    public void stopTracking() {
        CameraController.getInstance().stopTracking();
    }
}
