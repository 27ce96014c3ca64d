/*
 * Fallback for auto focus: unless the focus callback has already set captureDeferred, it cancels
 * focusing and takes the picture itself.
 */
package com.xiaomi.miclick.core.action;

class AutoFocusTimeout implements Runnable {

    final CapturePhotoInstantAction action;
    
    AutoFocusTimeout(CapturePhotoInstantAction capturePhotoInstantAction) {
        action = capturePhotoInstantAction;
    }

    @Override
    public void run() {
        if (!action.captureDeferred) {
            action.camera.cancelAutoFocus();
            action.takePicture();
        }
    }

}
