/*
 * Shares a captured file when the incoming result carries one, and otherwise opens the target app
 * or its market page. A result counts as shareable only with status 1 and a non-empty filePath.
 * getInstaller returns MiliaoInstallCheck.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.util.AppUtils;
import com.xiaomi.miclick.util.DebugLog;

public class MiliaoComposeShareAction extends AbstractAction {

    public MiliaoComposeShareAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
        DebugLog.log("miliao exec:" + result);
        // A null result, another status or a missing path all fall to the launch branch: the
        // market page if the package cannot be launched, else ActivityProxy keyed by this class's
        // hash code. A shareable result runs MiliaoComposeShareTask on a new plain thread, and
        // nothing here waits for it.
        if (result == null || result.status != 1 || TextUtils.isEmpty(result.filePath)) {
            if (!AppUtils.isAppLaunchable(getContext(), "com.xiaomi.channel")) {
                AppUtils.openInMarket(getContext(), "com.xiaomi.channel");
            } else {
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.xiaomi.channel");
                if (intent != null) {
                    ActivityProxy.launchTarget(getContext(), intent, getClass().hashCode());
                }
            }
        } else {
            //share file
            new Thread(new MiliaoComposeShareTask(this, result)).start();
        }
    }

    @Override
    public ContextCondition getInstaller() {
        return new MiliaoInstallCheck(this);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.miliao_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.miliao_big);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_share_to_miliao);
    }

}
