/*
 * Checks whether any app handles the capture intent action. When none does, it passes package
 * vStudio.Android.Camera360 to AppUtils.openInMarket and returns true; otherwise it returns false.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.util.AppUtils;

class Camera360CaptureInstaller implements ContextCondition {

    final Camera360CaptureAction action;

    Camera360CaptureInstaller(Camera360CaptureAction camera360CaptureAction) {
        action = camera360CaptureAction;
    }

    @Override
    public boolean isAvailable(Context context) {
        Intent intent = new Intent("com.pinguo.camera360.IMAGE_CAPTURE");
        boolean ret = false;

        // Matching is by intent action, not by package, so any handler counts.
        if (!AppUtils.canHandleIntent(context, intent)) {
            AppUtils.openInMarket(context, "vStudio.Android.Camera360");
            ret = true;
        }

        return ret;
    }

}
