/*
 * Runnable that sends a broadcast with action com.android.camera.CLICK_SHUTTER_BUTTON through the
 * owning VideoRecorderAction's context.
 */
package com.xiaomi.miclick.core.action;

import android.content.Intent;

class VideoShutterTask implements Runnable {
    final VideoRecorderAction action;

    VideoShutterTask(VideoRecorderAction act) {
        action = act;
    }

    @Override
    public void run() {
        // The intent has no extras or target package, so any receiver registered for this action
        // gets it.
        Intent sendIntent = new Intent("com.android.camera.CLICK_SHUTTER_BUTTON");
        action.getContext().sendBroadcast(sendIntent);
    }
}
