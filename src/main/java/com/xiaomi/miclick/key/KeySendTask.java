/*
 * Sends one key through Instrumentation: down, for a long press a repeated down flagged
 * FLAG_LONG_PRESS after the long-press timeout, then up. A refused injection is only printed; the
 * sender is freed and the callback told either way.
 */
package com.xiaomi.miclick.key;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

class KeySendTask implements Runnable {
    final int keyCode;
    final boolean longPress;
    final KeySentCallback callback;

    KeySendTask(int keyCode, boolean longPress, KeySentCallback callback) {
        this.keyCode = keyCode;
        this.longPress = longPress;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Instrumentation instrumentation = new Instrumentation();
            long downTime = SystemClock.uptimeMillis();
            instrumentation.sendKeySync(new KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, keyCode, 0));
            if (longPress) {
                Thread.sleep(ViewConfiguration.getLongPressTimeout());
                instrumentation.sendKeySync(new KeyEvent(downTime, SystemClock.uptimeMillis(),
                        KeyEvent.ACTION_DOWN, keyCode, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS));
            }
            instrumentation.sendKeySync(new KeyEvent(downTime, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyEventSender.busy = false;
        if (callback != null) {
            callback.onFinished();
        }
    }
}
