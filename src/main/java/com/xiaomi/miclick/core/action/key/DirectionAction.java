/*
 * Sends a short press of one arrow key that the user picks. DirectionDialogCallback stores the
 * chosen list position as the first parameter. On each run that index becomes a D-pad key code and
 * goes through configure before the base class sends it. The same index also picks the summary
 * text from the direction string array.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.action.ActionResult;

public class DirectionAction extends BaseKeyAction {
    public DirectionAction(Context context) {
        super(context);
        // KEYCODE_UNKNOWN stands in until a direction is saved. setResult replaces it with the
        // real key on each run.
        configure(KeyEvent.KEYCODE_UNKNOWN, false);
    }

    @Override
    public void setResult(ActionResult result) {
        int code = getSavedKeyCode();
        // When no usable index is saved, the action finishes as a success without sending any key,
        // so KeyEventSender is never reached.
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            finishSuccess();
        } else {
            configure(code, false);
            super.setResult(result);
        }
    }

    @Override
    public ActionPlugin getDialogHandler() {
        return new DirectionDialogCallback(this);
    }

    /**
     * Maps index 0 to 3 onto up, down, left and right. Any other value, including -1 for no saved
     * parameter, gives KEYCODE_UNKNOWN.
     */
    private int keyCodeForIndex(int index) {
        int res = KeyEvent.KEYCODE_UNKNOWN;
        switch (index) {
            case 0:
                res = KeyEvent.KEYCODE_DPAD_UP;
                break;
                
            case 1:
                res = KeyEvent.KEYCODE_DPAD_DOWN;
                break;
            
            case 2:
                res = KeyEvent.KEYCODE_DPAD_LEFT;
                break;
                
            case 3:
                res = KeyEvent.KEYCODE_DPAD_RIGHT;
                break;
        }
        return res;
    }

    private String getDirectionName(int index) {
        String[] names = getContext().getResources().getStringArray(R.array.direction_array);
        // An index outside the array gives null, and getSummary turns that into an empty string.
        return (index >= 0 && index < names.length) ? names[index] : null;
    }

    private int getSavedIndex() {
        String[] params = getParams();
        int index = -1;
        if (params != null && params.length > 0) {
            // parseInt throws on a non-numeric first parameter. For example, "2" from the dialog
            // gives 2, which maps to KEYCODE_DPAD_LEFT.
            index = Integer.parseInt(params[0]);
        }
        return index;
    }

    private String getSavedDirectionName() {
        return getDirectionName(getSavedIndex());
    }

    private int getSavedKeyCode() {
        return keyCodeForIndex(getSavedIndex());
    }

    @Override
    public String getSummary() {
        String directionName = getSavedDirectionName();
        return directionName == null ? "" : directionName;
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.key_direction_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.key_direction_small);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_key_direction);
    }
}
