/*
 * Sends a long press of the back key through BaseKeyAction and supplies this action's large icon,
 * small icon and description from resources.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;

public class BackLongAction extends BaseKeyAction {
    public BackLongAction(Context context) {
        super(context);
        // configure also creates the finish listener, so it must run in the constructor before the
        // action can execute.
        configure(KeyEvent.KEYCODE_BACK, true);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.key_back_long_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.key_back_long_small);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_back_long);
    }
}
