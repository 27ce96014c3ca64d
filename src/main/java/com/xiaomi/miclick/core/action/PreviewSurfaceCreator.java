/*
 * Creates the shared static preview SurfaceView only once, with a transparent pixel format and its
 * surface placed on top of its window. Later runs find the view non-null and keep the same
 * instance.
 */
package com.xiaomi.miclick.core.action;

import android.graphics.PixelFormat;
import android.view.SurfaceView;

class PreviewSurfaceCreator implements Runnable {

    final CapturePhotoInstantAction action;
    
    PreviewSurfaceCreator(CapturePhotoInstantAction capturePhotoInstantAction) {
        action = capturePhotoInstantAction;
    }

    @Override
    public void run() {
        if (CapturePhotoInstantAction.previewView == null) {
            CapturePhotoInstantAction.previewView = new SurfaceView(action.getContext());
            CapturePhotoInstantAction.previewView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            CapturePhotoInstantAction.previewView.setZOrderOnTop(true);
        }
    }

}
