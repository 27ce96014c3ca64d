/*
 * Shares a capture to the EditActivity of package com.sina.weibo. When there is no usable capture,
 * it launches that app or opens its market page instead. Unlike the com.tencent.mm actions, it
 * does not override getInstaller.
 */
package com.xiaomi.miclick.core.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.util.AppUtils;

public class WeiboShareAction extends AbstractShareAction {
    public WeiboShareAction(Context context) {
        super(context);
    }
    @Override
    public void setResult(ActionResult result) {
        // Usable means a non-null result with status 1 and a non-empty filePath. Every other case
        // falls through to opening the app.
        if(result == null || result.status != 1 || TextUtils.isEmpty(result.filePath)) {
            // A package that cannot be launched sends the user to its market page.
            if(!AppUtils.isAppLaunchable(getContext(), "com.sina.weibo")) {
                AppUtils.openInMarket(getContext(), "com.sina.weibo");
            } else {
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(
                        "com.sina.weibo");
                // A null launch intent skips the launch. The class hash code is passed as the
                // third argument, so every instance of this class gives the same value.
                if(intent != null) {
                    ActivityProxy.launchTarget(getContext(), intent, getClass().hashCode());
                }
            }
        } else {
            // Only a valid capture reaches AbstractShareAction.
            super.setResult(result);
        }
    }
    @Override
    public ComponentName getComponent() {
        // The package in this component is the same one checked in setResult.
        return new ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity");
    }
    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_share_to_weibo);
    }
    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.weibo_small);
    }
    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.weibo_big);
    }
}
