/*
 * When focusing completes, successful or not, sets captureDeferred so AutoFocusTimeout skips its
 * own capture, then takes the picture.
 */
package com.xiaomi.miclick.core.action;

import android.hardware.Camera;

class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {
    
    final CapturePhotoInstantAction action;

    AutoFocusCallbackHandler(CapturePhotoInstantAction capturePhotoInstantAction) {
        action = capturePhotoInstantAction;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        action.captureDeferred = true;
        action.takePicture();
    }

}
