/*
 * Turns on the camera flash in torch mode while a camera preview runs, and keeps the screen on
 * while this activity is open. The camera comes from the shared CameraHelper. It is opened and
 * configured when the preview surface reports its size, and released both when the surface is
 * destroyed and when the activity finishes. The close button finishes the activity.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.CameraHelper;

public class FlashlightActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    private SurfaceHolder surfaceHolder;
    private SurfaceView previewView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_ACTION_BAR);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // The content view is given the display's full rectangle size rather than matching its
        // parent.
        Display display = window.getWindowManager().getDefaultDisplay();
        Rect rect = new Rect();
        display.getRectSize(rect);

        setContentView(inflater.inflate(R.layout.flashlight, null, false),
                new ViewGroup.LayoutParams(rect.width(), rect.height()));

        findViewById(R.id.close_flashlight).setOnClickListener(this);

        previewView = (SurfaceView) findViewById(R.id.preview);
        surfaceHolder = previewView.getHolder();
        // Camera work is driven by the surface callbacks below, so nothing opens until the surface
        // exists.
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * Returns true, so every touch on the window is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View flashRoot = findViewById(R.id.flashlight_root);

        int[] location = new int[] { 0, 0 };
        flashRoot.getLocationOnScreen(location);

        event.getX();
        event.getY();

        return true;
    }

    /**
     * Releasing after super.finish covers closing by button; surfaceDestroyed releases again when
     * the surface goes away, so release can run twice.
     */
    @Override
    public void finish() {
        super.finish();
        CameraHelper.getInstance().releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraHelper.getInstance().releaseCamera();
    }

    /**
     * Runs on every size or format change, so opening and torch setup can repeat. A null camera or
     * any exception leaves the flash off, and the exception only prints a stack trace.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            Camera camera = CameraHelper.getInstance().openDefaultCamera();
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

                camera.setParameters(params);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // analytics page
        AnalyticsHelper.trackPage(this, "flash_light_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.flushData();
    }
}
