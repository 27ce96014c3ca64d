/*
 * Base for actions that inject a single key event. Each subclass calls configure in its
 * constructor to set the key code and the press mode. setResult then either finishes at once as
 * busy or passes the key to KeyEventSender. The finish listener reports success once the sender
 * calls back.
 */
package com.xiaomi.miclick.core.action.key;

import android.content.Context;

import com.xiaomi.miclick.core.action.AbstractAction;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.key.KeySentCallback;
import com.xiaomi.miclick.key.KeyEventSender;
import com.xiaomi.miclick.util.DebugLog;

/**
 * 封装所有按键操作
 */
public abstract class BaseKeyAction extends AbstractAction {
    /**
     * 按键值
     */
    protected int keyCode;
    /**
     * 长按/短按
     */
    protected boolean longPress;
    /**
     * Assigned in configure, which always creates a new KeyActionFinishListener bound to this
     * action.
     */
    protected KeySentCallback finishListener;

    public BaseKeyAction(Context context) {
        super(context);
    }

    @Override
    public boolean isGroup() { return true; }

    /**
     * A later call replaces the key, the mode and the listener. DirectionAction and SoundAction
     * call it again on every run, once they have the saved key.
     */
    protected void configure(int code, boolean isLongPress) {
        keyCode = code;
        longPress = isLongPress;
        finishListener = new KeyActionFinishListener(this);
    }

    @Override
    public void setResult(ActionResult result) {
        DebugLog.log("execute");
        super.setResult(result);
        // If the sender is still handling another key, none is sent and the action finishes at
        // once with code 2.
        if (KeyEventSender.isBusy()) {
            DebugLog.log("isBusy");
            finishBusy();
        } else {
            if (longPress) {
                KeyEventSender.longPressKey(keyCode, finishListener);
            } else {
                KeyEventSender.pressKey(keyCode, finishListener);
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return true;
    }

    /**
     * Code 1 means the key was sent and the sender finished. Both result codes carry an empty
     * message.
     */
    protected void finishSuccess() {
        finish(new ActionResult(1, ""));
    }

    protected void finishBusy() {
        finish(new ActionResult(2, ""));
    }
}
