/*
 * Reports true only when package com.tencent.mm cannot be launched, in which case it first hands
 * that package to AppUtils.openInMarket. Otherwise it does nothing and reports false.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;

import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.util.AppUtils;

class WeChatTimeLineShareInstaller implements ContextCondition {

    final WeChatTimeLineShareAction action;

    WeChatTimeLineShareInstaller(WeChatTimeLineShareAction weChatTimeLineShareAction) {
        action = weChatTimeLineShareAction;
    }

    @Override
    public boolean isAvailable(Context context) {
        boolean ret = false;

        if (!AppUtils.isAppLaunchable(context, "com.tencent.mm")) {
            AppUtils.openInMarket(context, "com.tencent.mm");
            ret = true;
        }

        return ret;
    }

}
