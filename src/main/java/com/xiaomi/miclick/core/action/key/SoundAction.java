/*
 * Sends a short press of either volume key, whichever the user picked. VolumeDialogCallback stores
 * the chosen list position as the first parameter. On each run that index becomes a volume key
 * code and goes through configure before the base class sends it. The same index also selects the
 * summary string.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.action.ActionResult;

public class SoundAction extends BaseKeyAction {
    public SoundAction(Context context) {
        super(context);
        // KEYCODE_UNKNOWN stands in until a choice is saved. setResult replaces it on each run.
        configure(KeyEvent.KEYCODE_UNKNOWN, false);
    }

    @Override
    public void setResult(ActionResult result) {
        int code = getSavedKeyCode();
        // When no usable index is saved, the action finishes as a success without sending a key.
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            finishSuccess();
        } else {
            configure(code, false);
            super.setResult(result);
        }
    }

    @Override
    public ActionPlugin getDialogHandler() {
        return new VolumeDialogCallback(this);
    }

    /**
     * 0 maps to volume up and 1 maps to volume down. Any other value, including -1, gives
     * KEYCODE_UNKNOWN.
     */
    private int keyCodeForIndex(int index) {
        int res = KeyEvent.KEYCODE_UNKNOWN;
        switch (index) {
            case 0:
                res = KeyEvent.KEYCODE_VOLUME_UP;
                break;

            case 1:
                res = KeyEvent.KEYCODE_VOLUME_DOWN;
                break;
        }
        return res;
    }

    private int getSavedIndex() {
        String[] params = getParams();
        int index = -1;
        if (params != null && params.length > 0) {
            // parseInt throws on a non-numeric first parameter. For example, "1" gives index 1,
            // which maps to KEYCODE_VOLUME_DOWN.
            index = Integer.parseInt(params[0]);
        }
        return index;
    }

    private int getSavedKeyCode() {
        return keyCodeForIndex(getSavedIndex());
    }

    @Override
    public String getSummary() {
        // Only indexes 0 and 1 have text. Any other index, including -1 for nothing saved, leaves
        // sum null, and that null is what this method returns.
        int index = getSavedIndex();
        String sum = null;
        switch (index) {
            case 0:
                sum = getContext().getResources().getString(R.string.action_key_vol_up);
                break;

            case 1:
                sum = getContext().getResources().getString(R.string.action_key_vol_down);
                break;
        }
        return sum;
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_vol);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.key_vol_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.key_vol_small);
    }
}
