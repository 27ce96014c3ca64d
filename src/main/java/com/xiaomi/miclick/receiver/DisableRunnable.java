/*
 * Runs on the dispatch thread when the delayed disable task fires, turning the sound recorder's
 * float view off and ending the two-second window that opened on unlock.
 */
package com.xiaomi.miclick.receiver;

import com.xiaomi.miclick.util.SoundRecorder;

class DisableRunnable implements Runnable {
    final DelayedDisableTask task;
    DisableRunnable(final DelayedDisableTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SoundRecorder.getInstance().updateFloatView(false);
    }
}
