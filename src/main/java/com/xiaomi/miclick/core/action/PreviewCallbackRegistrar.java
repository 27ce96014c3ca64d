/*
 * Starts the preview: registers the light sensor, attaches the action as the preview holder's
 * callback, and adds the overlay. previewView must already exist, as PreviewSurfaceCreator
 * ensures.
 */
package com.xiaomi.miclick.core.action;

import com.xiaomi.miclick.util.LightSensorManager;

class PreviewCallbackRegistrar implements Runnable {
    
    final CapturePhotoInstantAction action;
    
    PreviewCallbackRegistrar(CapturePhotoInstantAction capturePhotoInstantAction) {
        action = capturePhotoInstantAction;
    }

    @Override
    public void run() {
        LightSensorManager.register();
        CapturePhotoInstantAction.previewView.getHolder().addCallback(action);
        action.addPreviewOverlay();
    }

}
