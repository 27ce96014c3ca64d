/*
 * Sends a short press of the home key through BaseKeyAction and supplies this action's description
 * and icons from resources.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;

public class HomeShortAction extends BaseKeyAction {
    public HomeShortAction(Context context) {
        super(context);
        // Short press, so setResult hands this code to KeyEventSender.pressKey.
        configure(KeyEvent.KEYCODE_HOME, false);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_home);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.key_home_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.key_home_small);
    }
}
