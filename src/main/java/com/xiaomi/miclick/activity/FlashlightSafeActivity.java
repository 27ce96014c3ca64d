/*
 * Turns on the camera flash through a preview surface, shows over the lock screen, keeps the
 * screen on, and turns the flash off whenever the screen leaves the foreground. The camera opens
 * only once the surface exists: onResume starts it at once if the surface is ready and otherwise
 * registers for surfaceCreated. onPause stops the auto-off timer and releases the camera. A second
 * intent to the running instance, or a close=1 extra at launch, finishes it. The screen-off
 * receiver registered in onCreate is removed in onDestroy, which also notifies ServiceUtil.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.flashlight.camera.CameraController;
import com.xiaomi.miclick.R;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.ServiceUtil;

import java.io.IOException;

public class FlashlightSafeActivity extends Activity implements SurfaceHolder.Callback {

    private final static String TAG = FlashlightSafeActivity.class.getSimpleName();

    private boolean surfaceReady;
    private boolean flashOnStart;
    /**
     * Read in onResume; while it is true, the preview is not restarted.
     */
    boolean hasStopped = false;
    /**
     * Created after a successful start, then stopped and cleared in onPause, so each resume that
     * opens the camera creates a fresh one.
     */
    private FlashlightSafeHandler autoOffTimer;

    BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
    private boolean newIntentReceived = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("mikey", "onCreate");

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.flashlight);

        CameraController.init(getApplication());

        surfaceReady = false;
        // While this is true, the flash is enabled every time the preview starts; this class never
        // sets it to false.
        flashOnStart = true;

        findViewById(R.id.close_flashlight).setOnClickListener(new FlashlightSafeBackListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            // close=1 finishes at once; the receiver below is still registered, and onDestroy
            // removes it.
            int close = intent.getIntExtra("close", -1);
            if (close == 1) {
                finish();
            }
        }

        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d("mikey", "onNewIntent");

        // Any new intent closes the running flashlight, and the flag keeps onResume from reopening
        // the camera while the activity finishes.
        newIntentReceived = true;

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("mikey", "onResume");

        // Skipped after a new intent or once hasStopped is set. Otherwise the camera reopens after
        // every pause, since onPause releases it.
        if (!newIntentReceived && !hasStopped) {
            SurfaceView preview = (SurfaceView) findViewById(R.id.preview);
            SurfaceHolder holder = preview.getHolder();

            if (surfaceReady) {
                startPreview(holder);
            } else {
                holder.addCallback(this);
                // The push-buffer surface type is required for camera previews on older platform
                // versions.
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }

        AnalyticsHelper.trackPage(this, "flash_safe_page");
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d("mikey", "onPause");

        if (autoOffTimer != null) {
            autoOffTimer.stopTracking();
            autoOffTimer = null;
        }
        // Release runs on every pause, so the flash turns off whenever the activity leaves the
        // foreground.
        CameraController.getInstance().release();

        AnalyticsHelper.flushData();
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.d("mikey", "onStop");
    }

    @Override
    protected void onDestroy() {

        Log.d("mikey", "onDestroy");

        super.onDestroy();
        try {
            unregisterReceiver(screenOffReceiver);
        } catch (Exception ignore) {
            // avoid IllegalArgumentException
        }

        // Runs on every destroy, whether or not the camera ever opened.
        ServiceUtil.onFlashlightClosed();
    }

    /**
     * Opens the camera on the holder and turns the flash on. On an IO or runtime failure it
     * returns early, so no auto-off timer is created.
     */
    private void startPreview(SurfaceHolder holder) {
        try {
            CameraController.getInstance().openCamera(holder);

            if (flashOnStart) {
                CameraController.getInstance().enableFlash();
            }
        } catch (IOException | RuntimeException ignore) {
            return;
        }

        if (autoOffTimer == null) {
            autoOffTimer = new FlashlightSafeHandler(this);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated create from starting the camera twice; surfaceDestroyed
        // resets it, so the next surface starts it again.
        if (!surfaceReady) {
            surfaceReady = true;
            startPreview(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }


}
