/*
 * Tests the screenshot crop screen from the action's side. Each test makes a crop-mode
 * ScreenShotAction, writes a 300x200 red PNG into DCIM/Screenshots, and feeds the action's file
 * observer the write-closed event. It then opens EditScreenshotAcitivity with the intent from
 * ScreenLaunch.relay, and the action's listener puts its ActionResult in result for the tests to
 * wait on. Confirm after a drag must overwrite the screenshot with the crop and report status 1.
 * Cancel reports status 2 and leaves the file as it was. BitmapCropTask must round a fractional
 * region outward.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.core.action.ScreenShotAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics give bitmaps real pixels, so the PNGs are written and their sizes can be
 * decoded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditScreenshotAcitivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A single slot, so the listener lambda can store the result; it stays null until the action
     * reports.
     */
    private final ActionResult[] result = new ActionResult[1];
    private File shot;

    /** A crop-mode screenshot action sees a 300x200 screenshot appear and opens the crop screen. */
    private ActivityController<EditScreenshotAcitivity> openCrop() throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Screenshots");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        ScreenShotAction action = new ScreenShotAction(app);
        action.setArgs(new String[] {"1"});
        action.setListener((step, stepResult) -> result[0] = stepResult);
        action.setResult(null);

        shot = new File(dir, "Screenshot_1.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The observer field is private. Calling onEvent with CLOSE_WRITE and the file name does
        // what the platform does when a write to the folder finishes.
        FileObserver observer = ReflectionHelpers.getField(action, "observer");
        observer.onEvent(FileObserver.CLOSE_WRITE, shot.getName());
        return Robolectric.buildActivity(EditScreenshotAcitivity.class, ScreenLaunch.relay()).setup();
    }

    private static void drag(View view, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at fromX, then a move and an up at toX, all on one row and with one timestamp.
        float[] xs = {fromX, toX, toX};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], xs[i], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private BitmapFactory.Options shotSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, giving the width and height without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shot.getPath(), options);
        return options;
    }

    @Test
    public void confirmReplacesScreenshotWithTheDraggedCrop() throws Exception {
        try (ActivityController<EditScreenshotAcitivity> controller = openCrop()) {
            View crop = controller.get().findViewById(R.id.crop_view);
            // drag the photo's left edge a third of the way in
            float width = crop.getWidth() - crop.getPaddingLeft() - crop.getPaddingRight();
            float height = crop.getHeight() - crop.getPaddingTop() - crop.getPaddingBottom();
            // The photo is fitted into the padded area and centred. With a 600x600 content area,
            // scale is min(2, 3) = 2 and the photo spans 600x400. Dragging its left edge by
            // 100*scale moves it 100 photo pixels in, leaving a 200x200 crop.
            float scale = Math.min(width / 300, height / 200);
            float left = crop.getPaddingLeft() + (width - 300 * scale) / 2;
            drag(crop, left, left + 100 * scale, crop.getHeight() / 2f);

            controller.get().findViewById(R.id.btn_confirm).performClick();
            ScreenLaunch.idleUntil(() -> result[0] != null);
            assertEquals(1, result[0].status);
            assertTrue(controller.get().isFinishing());
            // The width allows one pixel either way for rounding of the drag.
            assertEquals(200, shotSize().outWidth, 1);
            assertEquals(200, shotSize().outHeight);
            assertEquals(shot.getPath(), result[0].filePath);
        }
    }

    @Test
    public void cancelReportsFailureAndKeepsScreenshot() throws Exception {
        try (ActivityController<EditScreenshotAcitivity> controller = openCrop()) {
            controller.get().findViewById(R.id.btn_cancel).performClick();
            ScreenLaunch.idleUntil(() -> result[0] != null);
            assertEquals(2, result[0].status);
            assertTrue(controller.get().isFinishing());
            assertEquals(300, shotSize().outWidth);
        }
    }

    @Test
    public void cropRegionIsRoundedOutToWholePixels() throws Exception {
        try (ActivityController<EditScreenshotAcitivity> controller = openCrop()) {
            RectF bounds = new RectF(0, 0, 300, 200);
            File dst = new File(controller.get().getIntent().getStringExtra("screenshot_dst_file"));
            // Both bounds match the full 300x200 image. The region rounds out: 10.2..110.5 becomes
            // 10..111 and 20.7..120.1 becomes 20..121, which is 101 pixels each way, read back
            // from the screenshot file.
            new BitmapCropTask(controller.get(), Uri.fromFile(shot), Uri.fromFile(dst),
                    new RectF(10.2f, 20.7f, 110.5f, 120.1f), bounds, bounds).execute();
            ScreenLaunch.idleUntil(() -> result[0] != null);
            assertEquals(1, result[0].status);
            assertEquals(101, shotSize().outWidth);
            assertEquals(101, shotSize().outHeight);
        }
    }
}
