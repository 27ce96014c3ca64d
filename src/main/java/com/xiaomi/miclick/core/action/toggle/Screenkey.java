/*
 * Toggles the "screen_buttons_state" secure setting between 0 and 1 and reports the result with a
 * short platform toast. isReady always returns false, and the getters supply icons and the title.
 */
package com.xiaomi.miclick.core.action.toggle;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.widget.Toast;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.AbstractAction;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.FeedbackManager;

/**
 * 类名：Screenkey
 * 屏幕功能键
 *  1 是关掉
 *  0 是打开
 */
public class Screenkey extends AbstractAction {
    public Screenkey(Context context) {
        super(context);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void setResult(ActionResult actionResult) {
        final ContentResolver resolver = getContext().getContentResolver();
        // An absent setting reads as 0, so the first toggle writes 1 and shows the
        // screenkey_disabled message.
        int curButtonState = Settings.Secure.getInt(resolver, "screen_buttons_state", 0);
        // Any stored value other than 0 becomes 0.
        int newButtonState = curButtonState == 0 ? 1 : 0;
        // The putInt result is ignored, so feedback and the toast follow even if the write fails.
        Settings.Secure.putInt(resolver, "screen_buttons_state", newButtonState);
        if (UserConfiguration.getInstance().wantFeedback(getContext())) {
            FeedbackManager.getInstance().triggerFeedback();
        }
        // The toast follows the value written: 1 maps to screenkey_disabled and 0 to
        // screenkey_enabled, matching the class comment.
        int toastRes = newButtonState == 1 ? R.string.screenkey_disabled
                : R.string.screenkey_enabled;
        Toast.makeText(getContext(), toastRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.screenkey_small);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.screenkey_title);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.screenkey_big);
    }
}
