/*
 * Toggles a privacy mode flag kept in secure settings under "privacy_mode_enabled", broadcasting
 * the new value and showing a SuperToast. isReady always returns false, and isHidden is true
 * only when the device model equals "MI PAD". The getters supply icons and the title.
 */
package com.xiaomi.miclick.core.action.toggle;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import com.github.johnpersano.supertoasts.SuperToast;
import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.AbstractAction;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.DeviceUtils;
import com.xiaomi.miclick.util.FeedbackManager;

/**
 * 类名：PrivacyMode
 *
 */
public class PrivacyMode extends AbstractAction {
    public PrivacyMode(Context context) {
        super(context);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * 当设备是 MI PAD 的时候
     */
    @Override
    public boolean isHidden() {
        // The comparison is exact and case sensitive, so any other spelling of the model returns
        // false.
        return DeviceUtils.getDeviceModel().equals("MI PAD");
    }

    @Override
    public void setResult(ActionResult actionResult) {
        final ContentResolver resolver = getContext().getContentResolver();
        // The default of -1 separates an absent setting from a stored 0 or 1.
        int curPrivacyMode = Settings.Secure.getInt(resolver, "privacy_mode_enabled", -1);
        // When the setting is absent, only a hint toast is shown and nothing is written or
        // broadcast.
        if (curPrivacyMode == -1) {
            SuperToast tToast = new SuperToast(getContext());
            tToast.setText(getContext().getString(R.string.privacy_mode_first_hint));
            tToast.show();
        } else {
            // Only 0 becomes 1; any other stored value, such as 1, becomes 0.
            int newPrivacyMode = curPrivacyMode == 0 ? 1 : 0;
            // putInt returns false when the write fails, and then no broadcast, feedback or toast
            // follows.
            if (Settings.Secure.putInt(resolver, "privacy_mode_enabled", newPrivacyMode)) {
                Intent intent = new Intent("android.intent.action.PRIVACY_MODE_CHANGED");
                // The extra is a boolean rather than the stored int, so a written 1 is sent as
                // true.
                intent.putExtra("privacy_mode_enabled", newPrivacyMode == 1);
                getContext().sendBroadcast(intent);
                if (UserConfiguration.getInstance().wantFeedback(getContext())) {
                    FeedbackManager.getInstance().triggerFeedback();
                }
                int toastRes = newPrivacyMode == 1 ? R.string.privacy_mode_started
                        : R.string.privacy_mode_end;
                SuperToast tToast = new SuperToast(getContext());
                tToast.setText(getContext().getString(toastRes));
                tToast.show();
            }
        }
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.privacy_small);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.privacy_mode_title);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.privacy_big);
    }
}
