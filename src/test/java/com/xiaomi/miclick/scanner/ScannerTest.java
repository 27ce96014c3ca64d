/*
 * Covers the bundled barcode scanner, its result screen and a caller that wants the code back.
 * openPreview plays the preview surface callbacks so CaptureActivity opens its camera, then reads
 * that camera by reflection. frame draws a QR code into an NV21 buffer that is fed to the preview
 * callback. showResult builds ResultDisplayActivity from the intent a scanner starts after
 * decoding some text, the same path the app takes. decode reads the barcode the result screen
 * draws back through zxing, so the redrawn image can be compared with the scanned text.
 */
package com.xiaomi.miclick.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.miui.barcodescanner.activity.CaptureActivity;
import com.miui.barcodescanner.activity.ResultDisplayActivity;
import com.scanner.camera.CameraController;
import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.StartQRScannerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The bundled barcode scanner and its result screen (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void knowTheBeep() {
        // Every media source reports a duration of 100 and a preparation delay of 0, so the beep
        // player can prepare and start under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void scanDecodesAPreviewFrameBeepsVibratesAndOpensTheResult() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The shadow of each new player is collected to check that the beep started. The listener
        // is removed in finally so it does not outlive the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        try (ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class).setup()) {
            CaptureActivity activity = scanner.get();
            assertNotNull(((ImageView) activity.findViewById(R.id.laser_scanner)).getAnimation());
            Camera camera = openPreview(activity);
            assertTrue(shadowOf(camera).isPreviewing());

            // The frame goes through the real decoder and the result arrives later, so the test
            // polls for the started activity.
            shadowOf(camera).invokePreviewCallback(frame("https://example.com/a"));
            Intent result = waitForNextStartedActivity(activity);
            assertEquals(ResultDisplayActivity.class.getName(), result.getComponent().getClassName());
            assertEquals("https://example.com/a", result.getStringExtra("result"));
            // For this QR code holding a web address, the screen is expected to receive type 0 and
            // barcode 1.
            assertEquals(0, result.getIntExtra("type", -1));
            assertEquals(1, result.getIntExtra("barcode", -1));
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
            // The vibrator must have run for 200 ms.
            assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

            // Decoded empty text gives the scan_fail toast and starts no activity.
            activity.handleDecode(new Result("", null, null, BarcodeFormat.QR_CODE), null);
            assertEquals(app.getString(R.string.scan_fail), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            ShadowMediaPlayer.setCreateListener(null);
        }
    }

    @Test
    public void flashButtonTurnsTheTorchOnAndOff() throws Exception {
        try (ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class).setup()) {
            Camera camera = openPreview(scanner.get());
            View flash = scanner.get().findViewById(R.id.flash);
            flash.performClick();
            // Each click flips the flash mode between ON and OFF and swaps the button background
            // between flash_open and flash_close.
            assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
            assertEquals(R.drawable.flash_open, shadowOf(flash.getBackground()).getCreatedFromResId());
            flash.performClick();
            assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
            assertEquals(R.drawable.flash_close, shadowOf(flash.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void resultShowsContactsLinksAndTextAndDrawsTheBarcodeAgain() throws Exception {
        String vcard = "BEGIN:VCARD\nVERSION:3.0\nN:Ann Lee\nTEL:123456\nEMAIL:ann@example.com\nEND:VCARD";
        try (ActivityController<ResultDisplayActivity> screen = showResult(vcard)) {
            ResultDisplayActivity activity = screen.get();
            // A vCard gets the blue background and one row each for name, phone and email, in that
            // order.
            assertBackground(activity, R.drawable.barcode_background_blue);
            LinearLayout rows = (LinearLayout) activity.findViewById(R.id.cardItems);
            assertEquals(3, rows.getChildCount());
            assertRow(rows.getChildAt(0), R.string.name, "Ann Lee");
            assertRow(rows.getChildAt(1), R.string.phone, "123456");
            assertRow(rows.getChildAt(2), R.string.email, "ann@example.com");
            // The barcode drawn on the screen encodes the whole vCard text unchanged, and
            // barcode_comment is hidden for it.
            assertEquals(vcard, decode(activity));
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.barcode_comment).getVisibility());

            // The copy button puts label:value lines, each ending in a newline, on the clipboard
            // and confirms with the copy_succeed toast.
            activity.findViewById(R.id.bottom_button_text).performClick();
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("Name:Ann Lee\nPhone:123456\nEmail:ann@example.com\n",
                    clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(app.getString(R.string.copy_succeed), ShadowToast.getTextOfLatestToast());
        }
        // A MECARD with N and TEL fields gives two rows; the trailing ";;" adds none.
        try (ActivityController<ResultDisplayActivity> screen = showResult("MECARD:N:Bo;TEL:42;;")) {
            LinearLayout rows = (LinearLayout) screen.get().findViewById(R.id.cardItems);
            assertEquals(2, rows.getChildCount());
            assertRow(rows.getChildAt(0), R.string.name, "Bo");
            assertRow(rows.getChildAt(1), R.string.phone, "42");
        }
        // the standard line end of a vCard is CRLF
        try (ActivityController<ResultDisplayActivity> screen =
                showResult("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Ann Lee\r\nTEL:123456\r\nEND:VCARD\r\n")) {
            LinearLayout rows = (LinearLayout) screen.get().findViewById(R.id.cardItems);
            assertEquals(2, rows.getChildCount());
            assertRow(rows.getChildAt(0), R.string.name, "Ann Lee");
            assertRow(rows.getChildAt(1), R.string.phone, "123456");
        }
        try (ActivityController<ResultDisplayActivity> screen = showResult("http://example.com/x")) {
            // A plain link gets the green background and the url view, and the card rows are gone.
            assertBackground(screen.get(), R.drawable.barcode_background_green);
            assertEquals("http://example.com/x", ((TextView) screen.get().findViewById(R.id.url)).getText().toString());
            assertEquals(View.GONE, screen.get().findViewById(R.id.cardItems).getVisibility());
        }
        try (ActivityController<ResultDisplayActivity> screen = showResult("TEXT:hello")) {
            // The TEXT: prefix is dropped from the shown message, with a gray background and the
            // url view gone. Clicking the title starts the scanner again and finishes this screen.
            assertBackground(screen.get(), R.drawable.barcode_background_gray);
            assertEquals("hello", ((TextView) screen.get().findViewById(R.id.msg)).getText().toString());
            assertEquals(View.GONE, screen.get().findViewById(R.id.url).getVisibility());

            screen.get().findViewById(R.id.title_layout).performClick();
            assertEquals(CaptureActivity.class.getName(),
                    shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(screen.get().isFinishing());
        }
    }

    @Test
    public void scanForAnotherAppReturnsTheCodeToIt() throws Exception {
        try (ActivityController<StartQRScannerActivity> caller =
                Robolectric.buildActivity(StartQRScannerActivity.class).setup()) {
            // StartQRScannerActivity starts CaptureActivity for a result during setup. The scanner
            // is built from that same intent so it returns its code rather than opening the result
            // screen.
            Intent request = shadowOf(caller.get()).getNextStartedActivityForResult().intent;
            assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
            try (ActivityController<CaptureActivity> scanner =
                    Robolectric.buildActivity(CaptureActivity.class, request).setup()) {
                // Decoding "12345" as CODE_128 finishes the scanner with RESULT_OK, the text in
                // barcodeResult, barcodeType 3 and barcode 2.
                scanner.get().handleDecode(new Result("12345", null, null, BarcodeFormat.CODE_128), null);
                assertTrue(scanner.get().isFinishing());
                assertEquals(Activity.RESULT_OK, shadowOf(scanner.get()).getResultCode());
                Intent data = shadowOf(scanner.get()).getResultIntent();
                assertEquals("12345", data.getStringExtra("barcodeResult"));
                assertEquals(3, data.getIntExtra("barcodeType", -1));
                assertEquals(2, data.getIntExtra("barcode", -1));

                // Handing the result back to the caller finishes it and logs the three values
                // under the MainActivity tag.
                shadowOf(caller.get()).receiveResult(request, Activity.RESULT_OK, data);
                assertTrue(caller.get().isFinishing());
                assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(
                        log -> log.msg.contains("barcodeResult = 12345 barcodeType = 3 barcode = 2")));
            }
        }
    }

    /** The preview surface appears: the scanner opens the camera on it. */
    private static Camera openPreview(CaptureActivity activity) throws Exception {
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The loop runs over a copy, so a callback that changes the holder's callback list during
        // surfaceCreated cannot disturb the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The camera is held in a private field of CameraController, so reflection reads it from
        // the singleton. The assertion ties it to the same fake holder the callbacks received.
        Field field = CameraController.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraController.get());
        assertEquals(holder, shadowOf(camera).getPreviewDisplay());
        return camera;
    }

    /** An NV21 camera frame (640x480, the shadow camera's preview size) showing a QR code. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // NV21 holds a full luma plane followed by chroma of half its size: 640 * 480 = 307200
        // bytes plus 153600, 460800 in all. Filling with 0xFF starts from a white frame.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Only the luma plane is written. The offsets 170 and 90 center the 300-pixel
                // code, since (640 - 300) / 2 = 170 and (480 - 300) / 2 = 90; dark modules become
                // 0 and light ones stay 0xFF.
                frame[(y + 90) * 640 + x + 170] = code.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        return frame;
    }

    private static Intent waitForNextStartedActivity(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next;
        // Polls for up to 10 seconds, idling the main looper every 20 ms so a decode result posted
        // back from another thread gets to run.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
            assertTrue("no result in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return next;
    }

    /** The scanner decodes text in a QR code and opens the result screen with what it sends. */
    private static ActivityController<ResultDisplayActivity> showResult(String text) {
        Intent intent;
        // The scanner is closed once its started intent is taken; the result screen is built only
        // from that intent.
        try (ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class).setup()) {
            scanner.get().handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
            intent = shadowOf(scanner.get()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(ResultDisplayActivity.class, intent).setup();
    }

    private static void assertBackground(Activity activity, int drawable) {
        View background = activity.findViewById(R.id.barcode_background);
        // The check compares the drawable resource the background was created from, not the
        // pixels.
        assertEquals(drawable, shadowOf(background.getBackground()).getCreatedFromResId());
    }

    private void assertRow(View row, int label, String value) {
        assertEquals(app.getString(label), ((TextView) row.findViewById(R.id.lable)).getText().toString());
        assertEquals(value, ((TextView) row.findViewById(R.id.text)).getText().toString());
    }

    /** Reads the barcode image on the result screen back with zxing. */
    private static String decode(Activity activity) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.barcode)).getDrawable()).getBitmap();
        // The pixels come out as ARGB ints, which RGBLuminanceSource turns into luminance for the
        // binarizer. If no code is found, zxing's decode throws and the test fails.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
