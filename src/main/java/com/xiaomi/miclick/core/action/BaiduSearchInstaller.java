/*
 * Returns true only when package com.baidu.searchbox is not launchable, after handing that package
 * to AppUtils.openInMarket. Both calls use the action's context, not the context argument.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;

import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.util.AppUtils;

class BaiduSearchInstaller implements ContextCondition {

    final BaiduSearchAction action;

    BaiduSearchInstaller(BaiduSearchAction baiduSearchAction) {
        action = baiduSearchAction;
    }

    @Override
    public boolean isAvailable(Context context) {
        boolean ret = false;
        if (!AppUtils.isAppLaunchable(action.getContext(), "com.baidu.searchbox")) {
            AppUtils.openInMarket(action.getContext(), "com.baidu.searchbox");
            ret = true;
        }
        return ret;
    }
    
}
