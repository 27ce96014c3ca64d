/*
 * Sends a short press of the media play/pause key through BaseKeyAction and supplies this action's
 * description and icons from resources.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;

public class PlayPauseAction extends BaseKeyAction {
    public PlayPauseAction(Context context) {
        super(context);
        // Short press, so setResult hands this code to KeyEventSender.pressKey.
        configure(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, false);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_play_pause);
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
        return getContext().getResources().getDrawable(R.drawable.key_playpause_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.key_playpause_small);
    }
}
