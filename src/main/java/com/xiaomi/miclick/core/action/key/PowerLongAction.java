/*
 * Sends a long press of the power key through BaseKeyAction and supplies this action's icons and
 * description from resources.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;

public class PowerLongAction extends BaseKeyAction {
    public PowerLongAction(Context context) {
        super(context);
        // true makes BaseKeyAction.setResult use KeyEventSender.longPressKey for this code.
        configure(KeyEvent.KEYCODE_POWER, true);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.key_power_long_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.key_power_long_small);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_power_long);
    }
}
