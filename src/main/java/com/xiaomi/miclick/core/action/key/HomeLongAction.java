/*
 * Sends a long press of the home key through BaseKeyAction and supplies this action's description
 * and icons from resources.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;

public class HomeLongAction extends BaseKeyAction {
    public HomeLongAction(Context context) {
        super(context);
        // true makes BaseKeyAction.setResult use KeyEventSender.longPressKey for this code.
        configure(KeyEvent.KEYCODE_HOME, true);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_home_long);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.key_home_long_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.key_home_long_small);
    }
}
