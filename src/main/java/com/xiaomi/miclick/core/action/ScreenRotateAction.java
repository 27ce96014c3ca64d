/*
 * Toggles the system auto-rotate setting, then gives feedback if the user wants it and shows a
 * toast built from a state string plus the action description. It writes Settings.System directly,
 * so it depends on permission to write system settings.
 */
package com.xiaomi.miclick.core.action;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.pop.ToastHelper;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.FeedbackManager;

/**
 * 自动旋转开关动作类.
 * 
 * 
 */
public class ScreenRotateAction extends AbstractAction {

    public ScreenRotateAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
        ContentResolver resolver = getContext().getContentResolver();
        int mode = Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1);
        // -1 is the fallback when the setting is absent, and it is written as 0. Otherwise XOR
        // with 1 flips the value: mode 1 gives 0, and mode 0 gives 1.
        int val = -1 == mode ? 0 : 1 ^ mode;
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, val);

        // 依据设置响应反馈
        Context context = getContext();
        if (UserConfiguration.getInstance().wantFeedback(context)) {
            FeedbackManager.getInstance().triggerFeedback();
        }

        // The toast text is chosen from the value just written: 0 selects toast_open, and anything
        // else selects toast_close.
        if (val == 0) {
            ToastHelper.makeToast(getContext(), getContext().getString(R.string.toast_open)
                    + getDescription(), 0L).show();
        } else {
            ToastHelper.makeToast(getContext(), getContext().getString(R.string.toast_close)
                    + getDescription(), 0L).show();
        }
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_open_or_close_motion);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.rotate_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.rotate_big);
    }
}
