/*
 * Checks whether any app handles the edit intent action. If none does, it passes package
 * vStudio.Android.Camera360 to AppUtils.openInMarket and returns true. Any handler, whatever its
 * package, makes it return false.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.util.AppUtils;

class Camera360EditInstaller implements ContextCondition {

    final Camera360EditAction action;

    Camera360EditInstaller(Camera360EditAction camera360EditAction) {
        action = camera360EditAction;
    }

    @Override
    public boolean isAvailable(Context context) {
        Intent intent = new Intent("com.pinguo.camera360.IMAGE_EDIT");
        boolean ret = false;

        if (!AppUtils.canHandleIntent(context, intent)) {
            AppUtils.openInMarket(context, "vStudio.Android.Camera360");
            ret = true;
        }

        return ret;
    }

}
