/*
 * Condition that opens the market page for com.xiaomi.channel and reports true when that package
 * cannot be launched.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;

import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.util.AppUtils;

class MiliaoInstallCheck implements ContextCondition {
    final MiliaoComposeShareAction action;
    MiliaoInstallCheck(MiliaoComposeShareAction act) {
        action = act;
    }
    @Override
    public boolean isAvailable(Context context) {
        // Uses the context argument, not the action's context. It returns false when the package
        // is launchable.
        if(!AppUtils.isAppLaunchable(context, "com.xiaomi.channel")) {
            AppUtils.openInMarket(context, "com.xiaomi.channel");
            return true;
        }
        return false;
    }
}
