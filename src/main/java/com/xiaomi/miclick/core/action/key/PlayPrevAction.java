/*
 * Sends a short press of the media previous-track key through BaseKeyAction and supplies this
 * action's description and icons from resources.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;

public class PlayPrevAction extends BaseKeyAction {
    public PlayPrevAction(Context context) {
        super(context);
        // Short press, so setResult hands this code to KeyEventSender.pressKey.
        configure(KeyEvent.KEYCODE_MEDIA_PREVIOUS, false);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_play_prev);
    }

    /**
     * Returns true unconditionally and replaces whatever check the inherited version performs.
     */
    @Override
    public boolean isExecutable() {
        return true;
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.key_playprev_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.key_playprev_small);
    }
}
