/*
 * Completion callback passed to KeyEventSender. It logs the event and then marks its key action
 * finished with the success result.
 */
package com.xiaomi.miclick.core.action.key;

import com.xiaomi.miclick.key.KeySentCallback;
import com.xiaomi.miclick.util.DebugLog;

class KeyActionFinishListener implements KeySentCallback {
    final BaseKeyAction action;

    KeyActionFinishListener(BaseKeyAction action) {
        this.action = action;
    }

    @Override
    public void onFinished() {
        DebugLog.log("onEventFinish");
        // Calls finishSuccess on the action that created this listener, so it reports result code
        // 1.
        action.finishSuccess();
    }
}
