/*
 * When the edit broadcast arrives, finishes the action according to whether the edited file was
 * written. It then unregisters action.resultReceiver, ignoring any failure, and clears that field.
 */
package com.xiaomi.miclick.core.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

class Camera360EditReceiver extends BroadcastReceiver {

    final Camera360EditAction action;
    
    Camera360EditReceiver(Camera360EditAction camera360EditAction) {
        action = camera360EditAction;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If outputPath exists, the result is status 1 with that path. Otherwise it is status 2
        // with inputPath, so the caller still gets the unedited file.
        if (new File(action.outputPath).exists()) {
            ActionResult actionResult = new ActionResult(1, action.outputPath);
            action.finish(actionResult);
        } else {
            ActionResult actionResult = new ActionResult(2, action.inputPath);
            action.finish(actionResult);
        }
        try {
            action.getContext().unregisterReceiver(action.resultReceiver);
        } catch (Exception e) {
        }
        
        action.resultReceiver = null;
    }

}
