/*
 * Toggles Wi-Fi through WifiManager, acting only when the radio is fully off or fully on, then
 * gives optional feedback and a toast. The getters supply icons and the label that the toast text
 * reuses.
 */
package com.xiaomi.miclick.core.action.toggle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.AbstractAction;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.pop.ToastHelper;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.FeedbackManager;

/**
 * 类名：WiFi
 */

public class WiFi extends AbstractAction {
    public WiFi(Context context) {
        super(context);
    }

    /**
     * 处理切换时事件实现类
     */
    @Override
    public void setResult(ActionResult actionResult) {
        WifiManager wifiManager = (WifiManager) getContext().getSystemService(
                Context.WIFI_SERVICE);
        //获取当前状态
        int wifiState = wifiManager.getWifiState();

        // Transitional states such as enabling, disabling or unknown match neither branch, so a
        // press during a change does nothing and shows no toast.
        if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
            // The boolean returned by setWifiEnabled is ignored, so the "open" toast is shown even
            // if the request is refused.
            wifiManager.setWifiEnabled(true);
            if (UserConfiguration.getInstance().wantFeedback(getContext())) {
                FeedbackManager.getInstance().triggerFeedback();
            }

            ToastHelper.makeToast(getContext(),
                    this.getContext().getString(R.string.toast_open) + getDescription(),
                    0L).show();
        } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
            // The result is ignored here as well, and the "close" toast depends only on the state
            // read above.
            wifiManager.setWifiEnabled(false);
            if (UserConfiguration.getInstance().wantFeedback(getContext())) {
                FeedbackManager.getInstance().triggerFeedback();
            }
            ToastHelper.makeToast(getContext(),
                    this.getContext().getString(R.string.toast_close) + getDescription(),
                    0L).show();
        }
    }

    @Override
    public Drawable getIconSmall() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_wifi_small);
    }

    @Override
    public Drawable getIconNormal() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_wifi_big);
    }

    @Override
    public String getDescription() {
        return this.getContext().getString(R.string.toggle_wifi);
    }
}
