/*
 * Timeline variant of the com.tencent.mm share action. It differs from the friend share only in
 * the target activity ShareToTimeLineUI, its label and icons, and the WeChatTimeLineShareInstaller
 * returned as its condition. setResult either forwards a usable capture to AbstractShareAction or,
 * with no capture, opens the app or its market page.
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

public class WeChatTimeLineShareAction extends AbstractShareAction{
    public WeChatTimeLineShareAction(Context c) {
        super(c);
    }
    @Override
    public void setResult(ActionResult result) {
        // A null result, a status other than 1, or an empty filePath all count as nothing to
        // share.
        if(result == null || result.status != 1 || TextUtils.isEmpty(result.filePath)) {
            // Not launchable means the market listing is opened instead.
            if(!AppUtils.isAppLaunchable(getContext(), "com.tencent.mm")) {
                AppUtils.openInMarket(getContext(), "com.tencent.mm");
            } else {
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(
                        "com.tencent.mm");
                // A null launch intent is ignored silently. The class hash code is passed as the
                // third argument, so every instance supplies the same value.
                if(intent != null) {
                    ActivityProxy.launchTarget(getContext(), intent, getClass().hashCode());
                }
            }
        } else {
            // A valid capture is handed to the base class unchanged.
            super.setResult(result);
        }
    }
    @Override
    public ComponentName getComponent() {
        // This activity name is only a string. Whether it exists is not checked here.
        return new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }
    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_share_to_moment);
    }
    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.moment_small);
    }
    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.moment_big);
    }
    @Override
    public ContextCondition getInstaller() {
        return new WeChatTimeLineShareInstaller(this);
    }
}
