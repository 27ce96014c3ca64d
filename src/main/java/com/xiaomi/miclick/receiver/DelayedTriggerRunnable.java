/*
 * Posted by the headset plug receiver two seconds after an unplug. When run, it turns mikey mode
 * back on through MiuiHelper, using the stored context.
 */
package com.xiaomi.miclick.receiver;

import android.content.Context;

import com.xiaomi.miclick.util.MiuiHelper;

class DelayedTriggerRunnable implements Runnable {
    final HeadsetPlugReceiver receiver;
    final Context context;

    DelayedTriggerRunnable(HeadsetPlugReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        MiuiHelper.setMikeyMode(context, true);
    }
}
