/*
 * Offers the instant-capture action a choice between cameras 0 and 1 through CameraSelectAdapter,
 * and stores the clicked index as its single argument. prepare returns null when the device
 * reports fewer than two cameras. The request code is 0 and onResult is empty, since no activity
 * result is used.
 */
package com.xiaomi.miclick.core.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.CameraSelectAdapter;
import com.xiaomi.miclick.core.ActionPlugin;

import java.util.ArrayList;

class CameraDialogHandler implements ActionPlugin {

    final CapturePhotoInstantAction action;

    CameraDialogHandler(CapturePhotoInstantAction capturePhotoInstantAction) {
        action = capturePhotoInstantAction;
    }

    @Override
    public Object prepare(Activity activity) {
        int numberOfCameras = Camera.getNumberOfCameras();
        CameraSelectAdapter cameraAdapter = null;

        if (numberOfCameras < 2) {
            // No need to show dialog when no choice
        } else {
            // Only two items are listed even when more cameras exist, so no index above 1 can be
            // picked.
            ArrayList<Integer> cameraItems = new ArrayList<Integer>(2);
            cameraItems.add(0);
            cameraItems.add(1);
            cameraAdapter = new CameraSelectAdapter(action.getContext(),
                    R.layout.ml_select_dialog_item, cameraItems);
        }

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
        // For example, picking the second row stores {"1"}.
        String[] args = { which + "" };
        action.setArgs(args);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }

}
