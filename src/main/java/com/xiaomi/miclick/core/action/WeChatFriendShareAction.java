/*
 * Shares a finished capture to a fixed share activity in package com.tencent.mm, or opens that
 * package when there is nothing to share. setResult chooses between passing the result to
 * AbstractShareAction and this fallback. getComponent names the share target, and getInstaller
 * wraps this action in a WeChatFriendShareInstaller condition.
 */
package com.xiaomi.miclick.core.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.util.AppUtils;

public class WeChatFriendShareAction extends AbstractShareAction{
    public WeChatFriendShareAction(Context context) {
        super(context);
    }
    @Override
    public void setResult(ActionResult result) {
        // A result is shareable only when it is non-null, has status 1 and a non-empty filePath.
        // Anything else, including a null result, takes the fallback branch.
        if(result == null || result.status != 1 || TextUtils.isEmpty(result.filePath)) {
            // If the package cannot be launched, its market page is opened and nothing else
            // happens.
            if(!AppUtils.isAppLaunchable(getContext(), "com.tencent.mm")) {
                AppUtils.openInMarket(getContext(), "com.tencent.mm");
            } else {
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(
                        "com.tencent.mm");
                // getLaunchIntentForPackage can return null even for an installed package, and
                // launching is then skipped. getClass().hashCode() is the same value for every
                // instance of this class.
                if(intent != null) {
                    ActivityProxy.launchTarget(getContext(), intent, getClass().hashCode());
                }
            }
        } else {
            // Only a valid result reaches the base class's sharing logic.
            super.setResult(result);
        }
    }
    @Override
    public ComponentName getComponent() {
        return new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
    }
    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.wechat_small);
    }
    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.wechat_big);
    }
    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_share_to_wechat);
    }
    @Override
    public ContextCondition getInstaller() {
        return new WeChatFriendShareInstaller(this);
    }
}
