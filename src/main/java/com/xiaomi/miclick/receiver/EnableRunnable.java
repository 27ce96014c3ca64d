/*
 * Runs on the dispatch thread after the user unlocks the device and turns the sound recorder's
 * float view on.
 */
package com.xiaomi.miclick.receiver;

import com.xiaomi.miclick.util.SoundRecorder;

class EnableRunnable implements Runnable {
    final SystemEventReceiver receiver;

    EnableRunnable(SystemEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        SoundRecorder.getInstance().updateFloatView(true);
    }
}
