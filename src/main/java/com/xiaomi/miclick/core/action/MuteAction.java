/*
 * Toggles the ringer between normal and vibrate through AudioManager; icons and description come
 * from resources.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;

import com.xiaomi.miclick.R;

public class MuteAction extends AbstractAction {

    public MuteAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Only normal switches to vibrate. Vibrate and silent both go back to normal, so from
        // silent the first press restores sound.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }

    @Override
    public String getDescription() {
        return getContext().getResources().getString(R.string.action_zero_volume);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.mute_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.mute_big);
    }
}
