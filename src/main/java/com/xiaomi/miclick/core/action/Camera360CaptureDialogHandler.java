/*
 * Shows a two-item camera picker, with items 0 and 1, through CameraSelectAdapter and stores the
 * clicked index as the action's only argument. No activity result is used, so the request code is
 * 0 and onResult is empty.
 */
package com.xiaomi.miclick.core.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.CameraSelectAdapter;
import com.xiaomi.miclick.core.ActionPlugin;

import java.util.ArrayList;

class Camera360CaptureDialogHandler implements ActionPlugin {
    
    final Camera360CaptureAction action;

    Camera360CaptureDialogHandler(Camera360CaptureAction camera360CaptureAction) {
        action = camera360CaptureAction;
    }   

    @Override
    public Object prepare(Activity activity) {
        // Both items are always listed, however many cameras the device has. CameraDialogHandler
        // differs here: it returns no adapter when there are fewer than two cameras.
        ArrayList<Integer> cameraItems = new ArrayList<Integer>(2);
        cameraItems.add(0);
        cameraItems.add(1);
        CameraSelectAdapter cameraAdapter = new CameraSelectAdapter(action.getContext(),
                R.layout.ml_select_dialog_item, cameraItems);

        return cameraAdapter;
    }

    @Override
    public String getTitle() {
        return action.getContext().getString(R.string.select_camera);
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        String[] args = { which + "" };
        action.setArgs(args);
    }


    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }

}
