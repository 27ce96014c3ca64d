/*
 * Runs the live scanning screen: it opens the shared camera once a preview surface exists, hands
 * decoding to a CaptureHandler and gets the outcome back in handleDecode, which beeps, vibrates
 * and opens the result screen. The camera is opened on every resume and closed on every pause, so
 * onResume either opens it at once when the surface survived or waits for surfaceCreated. flashOn
 * outlives those cycles and is applied again after each reopen.
 */
package com.miui.barcodescanner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.miui.barcodescanner.view.FramingRectLayoutListener;
import com.miui.barcodescanner.view.ViewfinderView;
import com.scanner.camera.CameraController;
import com.scanner.decoding.CaptureHandler;
import com.scanner.decoding.InactivityTimer;
import com.xiaomi.miclick.R;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    public static String typeExtra = "type";

    /**
     * Reset to null on every resume and passed as is to each new CaptureHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Whether the preview surface exists now; decides if onResume can open the camera directly or
     * must wait for surfaceCreated.
     */
    private boolean hasSurface;
    private boolean playBeep;
    private boolean vibrate;
    private String characterSet;
    ViewfinderView viewfinderView;
    ImageView laserScanner;
    /**
     * Set from the hasFromThirdApp extra; makes an empty decode close the screen instead of
     * showing a toast.
     */
    private boolean fromThirdApp;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 100 is handled; on success the chosen image URI goes to
            // PictureDisplayActivity as img_uri and this screen is finished.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    Intent intent = new Intent();
                    intent.setClass(CaptureActivity.this, PictureDisplayActivity.class);
                    intent.putExtra("img_uri", uri);
                    finish();
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.bar_code_camera);
        // CameraController must be initialised here, before any get() call in onResume or
        // initCamera.
        CameraController.init(getApplication());
        Intent intent = getIntent();
        fromThirdApp = intent.getBooleanExtra("hasFromThirdApp",false);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        laserScanner = (ImageView) findViewById(R.id.laser_scanner);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.flash);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flashOn mirrors the torch state so initCamera can switch it back on after the
                // camera is reopened.
                if (!flashOn) {
                    flashOn = true;
                    CameraController.get().turnOnFlash();
                    layout.setBackgroundResource(R.drawable.flash_open);
                } else {
                    flashOn = false;
                    CameraController.get().turnOffFlash();
                    layout.setBackgroundResource(R.drawable.flash_close);
                }
            }
        });
        RelativeLayout picker = (RelativeLayout) findViewById(R.id.picker);
        picker.setVisibility(View.GONE);
        picker.setOnClickListener(new PickerClickListener(this));
        viewfinderView.setFramingRectLayoutDefinedListener(new FramingRectLayoutListener() {
            @Override
            public void onFramingRectDefined(Rect framingRect) {
                // Slides the laser between framingRect.top and the bottom minus the image's own
                // height so it stays inside the frame; with top 200, bottom 800 and a 40 px image
                // it moves between 200 and 760, reversing every 3000 ms.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, framingRect.top, Animation.ABSOLUTE,
                        framingRect.bottom - laserScanner.getDrawable().getIntrinsicHeight());

                animation.setDuration(3000);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                laserScanner.startAnimation(animation);
                // Clearing the listener means the animation starts only on the first report of the
                // frame.
                viewfinderView.setFramingRectLayoutDefinedListener(null);
            }
        });
    }
    boolean flashOn = false;

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // After a pause without surface loss the camera opens now; otherwise surfaceCreated opens
        // it once the surface is ready.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is skipped in silent and vibrate ringer modes; vibration is switched on
        // regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Quitting and clearing the handler lets initCamera build a fresh one on the next resume;
        // the camera is released on every pause.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        CameraController.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Entry point for a finished decode. An empty text counts as failure: a third-party caller
     * gets the screen closed, a direct user gets the scan_fail toast. Any other text goes back to
     * a third-party caller, or else to the result screen.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        if (result.getText().equals("")) {
            if (fromThirdApp) {
                finish();
            } else {
                Toast.makeText(CaptureActivity.this, getResources().getString(R.string.scan_fail),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (fromThirdApp) {
            returnResult(result);
        } else {
            launchResult(result);
        }
    }

    /**
     * Passes the text as result, its kind as type (see typeOf) and its format code as barcode,
     * the three values the result screen reads.
     */
    private void launchResult(Result result) {
        Bundle bundle = new Bundle();
        bundle.putString("result", result.getText());
        bundle.putInt(typeExtra, typeOf(result.getText()));
        bundle.putInt("barcode", BarcodeFormatWrapper.toCode(result.getBarcodeFormat()));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(CaptureActivity.this, ResultDisplayActivity.class);
        startActivity(intent);
    }

    /**
     * A third-party caller gets the same values back as barcodeResult, barcodeType and barcode.
     */
    private void returnResult(Result result) {
        Intent intent = new Intent();
        intent.putExtra("barcodeResult", result.getText());
        intent.putExtra("barcodeType", typeOf(result.getText()));
        intent.putExtra("barcode", BarcodeFormatWrapper.toCode(result.getBarcodeFormat()));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Kind of a decoded text for the result screen: 1 a vCard, 2 a MECARD record (fields split by
     * semicolons), 0 a web link, 3 any other text.
     */
    static int typeOf(String text) {
        if (text.trim().startsWith("BEGIN:VCARD")) {
            return 1;
        }
        if (text.startsWith("MECARD:")) {
            return 2;
        }
        if (URLUtil.isNetworkUrl(text)) {
            return 0;
        }
        return 3;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraController.get().openDriver(surfaceHolder);
            // Applies the remembered flash state and button image to the newly opened camera.
            if(flashOn) {
                CameraController.get().turnOnFlash();
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.flash);
                layout.setBackgroundResource(R.drawable.flash_open);
            }
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a second camera open if the surface is reported again while already
        // present.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface before opening the camera.
        hasSurface = false;
    }

    /**
     * Null while paused or when the camera failed to open.
     */
    public Handler getHandler() {
        return handler;
    }

    private CaptureHandler handler;

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        // Built once and reused across resumes; nothing is built while the ringer mode turns the
        // beep off.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            try {
                AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (Throwable e) {
                mediaPlayer = null;
                e.printStackTrace();
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

            // Rewinding after each play lets the next start() play the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };
}
