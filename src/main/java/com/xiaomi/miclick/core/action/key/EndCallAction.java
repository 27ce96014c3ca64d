/*
 * Sends a short press of the end-call key through BaseKeyAction and supplies this action's icons
 * and description from resources.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;

public class EndCallAction extends BaseKeyAction {
    public EndCallAction(Context context) {
        super(context);
        // Short press, so setResult hands this code to KeyEventSender.pressKey.
        configure(KeyEvent.KEYCODE_ENDCALL, false);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.home_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.home_small);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_end_call);
    }
}
