/*
 * Turns the broadcast's data Uri into a file path through AppUtils.getImagePath. It then finishes
 * the action with status 1 and that path, whatever the path turns out to be.
 */
package com.xiaomi.miclick.core.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.miclick.util.AppUtils;

class CapturePhotoReceiver extends BroadcastReceiver {

    final CapturePhotoAction action;
    
    CapturePhotoReceiver(CapturePhotoAction capturePhotoAction) {
        action = capturePhotoAction;
    }

    @Override
    public void onReceive(Context context, Intent result) {
        Uri uri = result.getData();
        String filePath = AppUtils.getImagePath(action.getContext(), uri);
        ActionResult actionResult = new ActionResult(1, filePath);
        action.finish(actionResult);
    }

}
