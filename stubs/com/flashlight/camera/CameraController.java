/*
 * Stand-in for the torch library's camera holder (com.flashlight.camera.CameraController), which
 * is not available as a library. It takes the process's one camera from the app's CameraHelper:
 * openCamera opens it and starts the preview on the given surface, enableFlash switches the flash
 * to torch mode, release stops the preview and frees the camera. startTracking arms an auto-off
 * that releases the camera if the torch is left on for AUTO_OFF_MILLIS; stopTracking disarms it.
 */
package com.flashlight.camera;

import android.app.Application;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.xiaomi.miclick.util.CameraHelper;

import java.io.IOException;

public class CameraController {
    private static final long AUTO_OFF_MILLIS = 10 * 60 * 1000L;

    private static CameraController instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoOff = new Runnable() {
        public void run() {
            release();
        }
    };
    private Camera camera;

    public static void init(Application application) {
        if (instance == null) {
            instance = new CameraController();
        }
    }

    public static CameraController getInstance() {
        return instance;
    }

    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = CameraHelper.getInstance().openDefaultCamera();
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public synchronized void enableFlash() {
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(params);
    }

    public synchronized void release() {
        handler.removeCallbacks(autoOff);
        if (camera != null) {
            CameraHelper.getInstance().releaseCamera();
            camera = null;
        }
    }

    public void startTracking() {
        handler.removeCallbacks(autoOff);
        handler.postDelayed(autoOff, AUTO_OFF_MILLIS);
    }

    public void stopTracking() {
        handler.removeCallbacks(autoOff);
    }
}
