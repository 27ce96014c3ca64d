/*
 * Broadcast receiver that forwards a crop-complete notice to its ScreenShotAction. It passes along
 * the success flag and the cropped file path from the intent's extras.
 */
package com.xiaomi.miclick.core.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

class ScreenShotCropReceiver extends BroadcastReceiver implements Serializable {
    final ScreenShotAction owner;
    ScreenShotCropReceiver(ScreenShotAction act) {
        owner = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than screenshot_crop_complete_action is ignored.
        if(intent.getAction().equals("screenshot_crop_complete_action")) {
            // A missing result extra counts as failure. cropPath may be null and is passed on
            // unchecked.
            boolean result = intent.getBooleanExtra("screenshot_crop_result", false);
            String cropPath = intent.getStringExtra("screenshot_crop_file");
            owner.onCropComplete(result, cropPath);
        }
    }
}
