/*
 * Scheduled by the system event receiver two seconds after unlock. The switch-off itself runs on
 * the dispatch thread, so the timer thread never touches the recorder.
 */
package com.xiaomi.miclick.receiver;

import com.xiaomi.miclick.util.ThreadManager;

import java.util.TimerTask;

/**
 * Posts turning the float view off to the dispatch thread.
 */
class DelayedDisableTask extends TimerTask {
    final SystemEventReceiver receiver;

    DelayedDisableTask(SystemEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        ThreadManager.getInstance().getHandler("com.xiaomi.thread.dispatch").post(new DisableRunnable(this));
    }
}
