/*
 * Toggles the GPS location provider through the Settings.Secure provider helpers, then gives
 * optional feedback and a toast naming the change. setResult simply hands off to toggleGps, and
 * the getters supply icons and the label used in the toast text.
 */
package com.xiaomi.miclick.core.action.toggle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.provider.Settings;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.AbstractAction;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.pop.ToastHelper;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.FeedbackManager;

public class GPS extends AbstractAction {

    public GPS(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult actionResult) {
        toggleGps();
    }

    /**
     * Reads whether the GPS provider is enabled and writes the opposite. The toast reflects the
     * state that was read, so an enabled provider yields the "close" message.
     */
    private void toggleGps() {
        try {
            // 获取系统的Location服务状态
            boolean enableGps = Settings.Secure.isLocationProviderEnabled(getContext()
                    .getContentResolver(), LocationManager.GPS_PROVIDER);
            // Both branches repeat the same feedback-then-toast order after the write, so any
            // change to that order must be made in both.
            if (enableGps) {
                // 如果GPS开启，则关闭
                Settings.Secure.setLocationProviderEnabled(getContext()
                                .getContentResolver(), LocationManager.GPS_PROVIDER,
                        false);
                if (UserConfiguration.getInstance().wantFeedback(getContext())) {
                    FeedbackManager.getInstance().triggerFeedback();
                }
                ToastHelper.makeToast(getContext(),
                        this.getContext().getString(R.string.toast_close) + getDescription(),
                        0L).show();
            } else {

                // 如果GPS关闭，则开启
                Settings.Secure.setLocationProviderEnabled(getContext()
                        .getContentResolver(), LocationManager.GPS_PROVIDER, true);
                if (UserConfiguration.getInstance().wantFeedback(getContext())) {
                    FeedbackManager.getInstance().triggerFeedback();
                }
                ToastHelper.makeToast(getContext(),
                        this.getContext().getString(R.string.toast_open) + getDescription(),
                        0L).show();
            }
        } catch (Exception e) {
            // Any exception from the read or the write, such as a SecurityException, is printed
            // here and suppresses the feedback and toast.
            e.printStackTrace();
        }
    }

    @Override
    public Drawable getIconSmall() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_gps_small);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.toggle_gps);
    }

    @Override
    public Drawable getIconNormal() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_gps_big);
    }
}
