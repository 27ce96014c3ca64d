/*
 * Condition that reports true after opening the market page when com.xiaomi.channel cannot be
 * launched.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;

import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.util.AppUtils;

class MiliaoWallInstallCheck implements ContextCondition {
    final MiliaoWallShareAction action;
    MiliaoWallInstallCheck(MiliaoWallShareAction act) {
        action = act;
    }
    @Override
    public boolean isAvailable(Context context) {
        // Checks through the passed context. A launchable package returns false and opens nothing.
        if(!AppUtils.isAppLaunchable(context, "com.xiaomi.channel")) {
            AppUtils.openInMarket(context, "com.xiaomi.channel");
            return true;
        }
        return false;
    }
}
