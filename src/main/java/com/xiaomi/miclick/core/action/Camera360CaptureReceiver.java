/*
 * Completes the capture action when its broadcast arrives. It reports status 1 with the action's
 * outputPath, then unregisters action.resultReceiver and clears that field.
 */
package com.xiaomi.miclick.core.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Camera360CaptureReceiver extends BroadcastReceiver {

    final Camera360CaptureAction action;
    
    Camera360CaptureReceiver(Camera360CaptureAction camera360CaptureAction) {
        action = camera360CaptureAction;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ActionResult actionResult = new ActionResult(1, action.outputPath);
        action.finish(actionResult);

        // Any unregister failure, for instance when the receiver is already unregistered, is
        // ignored so the field is still cleared.
        try {
            action.getContext().unregisterReceiver(action.resultReceiver);
        } catch (Exception e) {
        }

        action.resultReceiver = null;
    }

}
