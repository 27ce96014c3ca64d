/*
 * Returns true only when package com.tencent.mm is not launchable, after passing that package to
 * AppUtils.openInMarket. If the package can be launched, nothing is opened and false is returned.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;

import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.util.AppUtils;

class WeChatFriendShareInstaller implements ContextCondition {

    final WeChatFriendShareAction action;

    WeChatFriendShareInstaller(WeChatFriendShareAction weChatFriendShareAction) {
        action = weChatFriendShareAction;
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
