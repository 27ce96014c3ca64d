/*
 * Takes a still photo without a visible camera screen when the action runs. The constructor posts
 * PreviewSurfaceCreator and setResult posts PreviewCallbackRegistrar to the same named handler
 * thread. The shared static previewView is attached as a 1x1 system overlay by addPreviewOverlay,
 * and its surface callbacks drive the rest: surfaceChanged opens and configures the camera, starts
 * the preview, and either takes the picture at once or after autofocus. surfaceDestroyed and any
 * failure call releaseCamera. The camera field is set only between openCamera and releaseCamera,
 * and takePicture needs a started preview.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.CameraHelper;
import com.xiaomi.miclick.util.FeedbackManager;
import com.xiaomi.miclick.util.FileLogger;
import com.xiaomi.miclick.util.LightSensorManager;
import com.xiaomi.miclick.util.ThreadManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class CapturePhotoInstantAction extends AbstractAction implements SurfaceHolder.Callback {

    static final String TAG = CapturePhotoInstantAction.class.getName();
    transient Camera camera;
    transient File photoFile;
    /**
     * Static, so every instance shares one preview view; releaseCamera and addPreviewOverlay use
     * its parent to tell whether it is currently attached to the window manager.
     */
    static transient SurfaceView previewView;
    /**
     * Set to false just before autofocus begins, so each focused capture starts with the flag
     * cleared.
     */
    boolean captureDeferred = false;

    public CapturePhotoInstantAction(Context context) {
        super(context);
        ThreadManager.getInstance().getHandler("com.xiaomi.thread.receiver").post(new PreviewSurfaceCreator(this));
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.camera2_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.camera2_big);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_open_camera2);
    }

    @Override
    public String getSummary() {
        // args[0] equal to "1" selects the front-camera label; any other value, or no args, reads
        // as back camera, which matches how findCameraId falls back.
        return args != null && args.length > 0 ?
                (args[0].equals("1") ? getContext().getString(R.string.front_camera) : getContext().getString(R.string.back_camera))
                : getContext().getString(R.string.back_camera);
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public void setResult(ActionResult result) {
        super.setResult(result);
        FileLogger.getInstance().logEvent(TAG, "execute in instant capture");

        Handler handler = ThreadManager.getInstance().getHandler("com.xiaomi.thread.receiver");
        // Cleared before each run so no file from an earlier capture carries over.
        photoFile = null;
        handler.post(new PreviewCallbackRegistrar(this));
    }

    /**
     * Parses args[0] as a facing constant and falls back to back-facing for anything that is
     * neither back nor front. It then returns the index of the first camera with that facing, or
     * -1 if none matches. A non-numeric args[0] throws NumberFormatException, which the catch in
     * openCamera turns into a release.
     */
    private int findCameraId() {
        int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        if (args != null && args.length > 0) {
            facing = Integer.parseInt(args[0]);
            if (facing != Camera.CameraInfo.CAMERA_FACING_BACK && facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
        }

        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; ++i) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // no camera with the requested facing
        return -1;
    }

    /**
     * Picks a fixed size tier from the largest supported picture size and the screen width.
     * Example: a largest size of 3264x2448 is about 8 million pixels, over 2000000, so a 720-wide
     * screen requests 1280x720. A sensor under 2000000 pixels on a 480-wide screen gets 640x480.
     */
    private void setPictureSize(Camera.Parameters params, Camera.CameraInfo info) {

        int screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        List<Camera.Size> sizeList = params.getSupportedPictureSizes();
        Collections.sort(sizeList, new PreviewSizeComparator(this));

        // After sorting with PreviewSizeComparator, the last entry is treated as the largest; the
        // tier choice below depends on that order.
        Camera.Size maxSize = sizeList.get(sizeList.size() - 1);

        int dstWidth = 640;
        int dstHeight = 480;

        if (maxSize.height * maxSize.width >= 2000000) {
            // above two mpx
            if (screenWidth >= 1080) {
                dstHeight = 1080;
                dstWidth = 1920;
            } else if (screenWidth >= 720) {
                dstHeight = 720;
                dstWidth = 1280;
            } else {
                dstHeight = 480;
                dstWidth = 854;
            }
        } else if (screenWidth >= 480) {
            //above VGA
            dstHeight = 480;
            dstWidth = 640;
        } else {
            // QVGA
            dstHeight = 240;
            dstWidth = 320;
        }

        params.setPictureSize(dstWidth, dstHeight);
    }

    private Camera.CameraInfo getCameraInfo(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    /**
     * Runs from surfaceChanged, so the preview surface exists when setPreviewDisplay is called. It
     * returns quietly with no camera opened if no camera has the wanted facing.
     */
    private void openCamera() {
        try {
            int cameraId = findCameraId();
            if (cameraId < 0) {
                return;
            }
            CameraHelper cameraHelper = CameraHelper.getInstance();
            Log.d(TAG, "before open camera");
            FileLogger.getInstance().logEvent(TAG, "before open camera");
            this.camera = cameraHelper.openCamera(cameraId);
            FileLogger.getInstance().logEvent(TAG, "after open camera");
            Log.d(TAG, "open camera");

            Camera.CameraInfo cameraInfo = getCameraInfo(cameraId);
            Camera.Parameters params = this.camera.getParameters();
            // Autofocus and flash-off are set only for the back camera.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            params.setPictureFormat(ImageFormat.JPEG);
            params.setJpegQuality(90);
            params.set("orientation", "portrait");
            // The rotation value sets how the saved JPEG is turned: 90 for back and 270 for front,
            // to go with the portrait orientation set above.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                params.set("rotation", 90);
            } else {
                params.set("rotation", 270);
            }
            setPictureSize(params, cameraInfo);

            FileLogger.getInstance().logEvent(TAG, "before set parameters");
            this.camera.setParameters(params);
            FileLogger.getInstance().logEvent(TAG, "end set parameters");

            // The preview must be running before takePicture or autoFocus may be called.
            this.camera.setPreviewDisplay(previewView.getHolder());
            this.camera.startPreview();

            Log.d(TAG, "before take picture");
            this.camera.getParameters().getSupportedFocusModes();
            FileLogger.getInstance().logEvent(TAG, "before start take picture");
            // Focus runs only for the back camera and when the user setting asks for it.
            // AutoFocusTimeout is posted to run after 1000 ms on a Handler bound to the current
            // thread's looper, alongside the autoFocus call; both are given this action.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK &&
                    UserConfiguration.getInstance().wantFocus(getContext())) {
                captureDeferred = false;
                new Handler().postDelayed(new AutoFocusTimeout(this), 1000);
                this.camera.autoFocus(new AutoFocusCallbackHandler(this));
            } else {
                takePicture();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            releaseCamera();
        }
    }

    /**
     * Capture is asynchronous: PictureSaver receives the JPEG data later, while the optional
     * feedback fires right after the request.
     */
    final void takePicture() {
        this.camera.takePicture(null, null, new PictureSaver(this));
        FileLogger.getInstance().logEvent(TAG, "notify user when capture");
        if (UserConfiguration.getInstance().wantFeedback(getContext())) {
            FeedbackManager.getInstance().triggerFeedback();
        }
    }

    /**
     * Releases the camera through CameraHelper, which also opened it, then unregisters the light
     * sensor and detaches the overlay. Removing the view only when it has a parent avoids
     * WindowManager errors for an unattached view, since this runs from both surfaceDestroyed and
     * the failure path.
     */
    final void releaseCamera() {
        // release camera hardware
        Log.d(TAG, "close camera");
        CameraHelper.getInstance().releaseCamera();
        LightSensorManager.unregister();
        this.camera = null;
        if (previewView.getParent() != null) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(previewView);
        }
    }

    /**
     * Adds previewView as a 1x1 transparent system overlay that takes no focus or touches, giving
     * the camera a real surface. The parent check keeps a second call from adding it twice.
     */
    final void addPreviewOverlay() {
        FileLogger.getInstance().logEvent(TAG, "setupSystemOverlay");
        if (previewView.getParent() == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSPARENT);
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            manager.addView(previewView, params);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surface created");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surface changed");
        FileLogger.getInstance().logEvent(TAG, "surface changed");
        openCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surface end");
        releaseCamera();
        holder.removeCallback(this);
    }

    @Override
    public ActionPlugin getDialogHandler() {
        return new CameraDialogHandler(this);
    }
}
