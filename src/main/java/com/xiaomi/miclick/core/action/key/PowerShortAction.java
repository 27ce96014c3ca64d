/*
 * Sends a short press of the power key through BaseKeyAction and supplies this action's
 * description and icons from resources.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;

public class PowerShortAction extends BaseKeyAction {
    public PowerShortAction(Context context) {
        super(context);
        // Short press, so setResult hands this code to KeyEventSender.pressKey.
        configure(KeyEvent.KEYCODE_POWER, false);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_power);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.key_power_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.key_power_small);
    }
}
