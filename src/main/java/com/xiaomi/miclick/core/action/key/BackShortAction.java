/*
 * Sends a short press of the back key through BaseKeyAction and supplies this action's icons and
 * description from resources.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;

public class BackShortAction extends BaseKeyAction {
    public BackShortAction(Context context) {
        super(context);
        // false makes BaseKeyAction.setResult call KeyEventSender.pressKey rather than
        // longPressKey.
        configure(KeyEvent.KEYCODE_BACK, false);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.key_back_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.key_back_small);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_back);
    }
}
