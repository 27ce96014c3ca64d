/*
 * Sends a long press of the menu key through BaseKeyAction and supplies this action's description
 * and icons from resources.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;

public class MenuLongAction extends BaseKeyAction {
    public MenuLongAction(Context context) {
        super(context);
        // true makes BaseKeyAction.setResult use KeyEventSender.longPressKey for this code.
        configure(KeyEvent.KEYCODE_MENU, true);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_menu_long);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.key_menu_long_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.key_menu_long_small);
    }
}
