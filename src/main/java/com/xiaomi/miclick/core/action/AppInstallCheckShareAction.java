/*
 * Condition tied to a share action. It checks whether the package in that action's component is
 * installed and opens the market page when it is not.
 */
package com.xiaomi.miclick.core.action;

import android.content.ComponentName;
import android.content.Context;

import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.util.AppUtils;

class AppInstallCheckShareAction implements ContextCondition {
    final AbstractShareAction action;
    AppInstallCheckShareAction(AbstractShareAction act) {
        action = act;
    }
    // Returns true when the target app is missing and the market was opened for it.
    @Override
    public boolean isAvailable(Context context) {
        ComponentName cn = action.getComponent();
        // A null component reports false without checking anything. A null from getAppInfo is
        // treated as not installed. The context parameter is unused; the action's own context is
        // used instead.
        if(cn != null && AppUtils.getAppInfo(action.getContext(),cn.getPackageName()) == null) {
            AppUtils.openInMarket(action.getContext(), cn.getPackageName());
            return true;
        }
        return false;
    }
}
