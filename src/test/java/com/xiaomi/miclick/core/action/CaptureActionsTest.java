/*
 * Robolectric tests that run capture and system actions through ActionRunner and check what each
 * leaves behind. The photo test expects a saved file, its media-store row and the intent given to
 * the next step. Other tests cover a camera result with no path, an editor launch and its result,
 * a delayed shutter broadcast, a wallpaper path given to a service, a memory-clean broadcast and a
 * held wake lock. Two helpers take the platform's place: LegacyMediaStore records inserted rows
 * and answers every query with an empty cursor, and ShadowSetUpCamera keeps the camera's last
 * parameters in a static field. Toasts are cleared after each test so one test's message cannot
 * satisfy another's assertion.
 */
package com.xiaomi.miclick.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import com.xiaomi.miclick.core.ActionRunner;
import com.xiaomi.miclick.user.UserConfiguration;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPowerManager;
import theme.service.aidl.RemoteWallpaperService;

/** Camera, capture and system actions: what each leaves behind (photo file, next step's input, wallpaper, lock). */
@RunWith(RobolectricTestRunner.class)
public class CaptureActionsTest {
    /**
     * The Robolectric application that every action is built with; its shadow records the
     * broadcasts and started activities the asserts read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Runs after each test, so a later test's toast() does not see a message left by this one.
        ActionRunner.clearToasts();
    }

    /** The media store as it is for an app of target SDK 19: file paths may be written; it lists no row. */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * Each insert appends its values here, so rows.get(0) is the first row an action wrote;
         * insert returns the URI with the new size appended, so the first insert ends in 1.
         */
        final List<ContentValues> rows = new ArrayList<ContentValues>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return ContentUris.withAppendedId(uri, rows.size()); }
        /**
         * Every query returns a cursor with only the DATA column and no rows, so looking up any
         * picture's file path finds nothing; the camera-photo test depends on this.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA}); }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Keeps the parameters the app gives the camera, which the camera drops on release. */
    @Implements(Camera.class)
    public static class ShadowSetUpCamera extends ShadowCamera {
        /**
         * Static, so the test can read it after the action has released the camera; it holds the
         * Parameters object last passed in, by reference.
         */
        static Camera.Parameters parameters;

        @Implementation
        protected void setParameters(Camera.Parameters set) {
            // Recorded before delegating, so the shadow's own parameter handling still runs.
            parameters = set;
            super.setParameters(set);
        }
    }

    @Test
    @Config(shadows = ShadowSetUpCamera.class)
    public void silentPhotoIsTakenSavedAndHandedOn() throws Exception {
        // Registered under the media-store authority, so the photo action's insert lands in
        // media.rows.
        LegacyMediaStore media = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A single back-facing camera with id 0 gives the action a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        UserConfiguration.getInstance().setWantFocus(app, false);
        CapturePhotoInstantAction photo = new CapturePhotoInstantAction(app);
        // The photo step is chained to a share step, which is expected to receive the saved file
        // as EXTRA_STREAM.
        ActionRunner.run(photo, new WeChatTimeLineShareAction(app));
        // previewView is a static field on the action; a non-null parent means the preview overlay
        // has been attached to a view hierarchy.
        ActionRunner.waitFor(() -> CapturePhotoInstantAction.previewView != null
                && CapturePhotoInstantAction.previewView.getParent() != null);
        // the overlay's surface gets its size
        for (SurfaceHolder.Callback callback : shadowOf(CapturePhotoInstantAction.previewView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(CapturePhotoInstantAction.previewView.getHolder(), 0, 1, 1);
        }
        // The queued steps after the surface change run before the relayed intent is read.
        ActionRunner.drain();
        Intent share = ActionRunner.relayed();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        // EXTRA_STREAM is a file URI, so its path is the photo on disk.
        File saved = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(saved.exists() && saved.getParent().endsWith("DCIM/Camera"));
        // The media-store row must hold the same absolute path as the file handed to the share
        // step.
        assertEquals(saved.getPath(), media.rows.get(0).getAsString(MediaStore.Images.ImageColumns.DATA));
        // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds, so integer division by 1000
        // must match; for example 5500 ms gives 5 s.
        assertEquals(media.rows.get(0).getAsLong(MediaStore.Images.ImageColumns.DATE_TAKEN) / 1000,
                (long) media.rows.get(0).getAsLong(MediaStore.Images.ImageColumns.DATE_ADDED));
        assertEquals("Photo saved", ActionRunner.toast());
        // a sensor under two megapixels on a screen under 480 pixels wide takes QVGA, 320x240
        Camera.Size size = ShadowSetUpCamera.parameters.getPictureSize();
        assertEquals(Arrays.asList(320, 240), Arrays.asList(size.width, size.height));
    }

    @Test
    public void cameraPhotoTheMediaStoreHasNoRowForFinishesWithoutAPath() throws Exception {
        // With this provider, the NEW_PICTURE URI below resolves to no row, whatever its id.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        CapturePhotoAction photo = new CapturePhotoAction(app);
        ActionRunner.run(photo);
        // A one-element array lets the lambda store the result, since a lambda may only capture
        // effectively final locals.
        ActionResult[] result = new ActionResult[1];
        photo.setListener((step, stepResult) -> result[0] = stepResult);
        app.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE").setDataAndType(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 5), "image/jpeg"));
        ActionRunner.waitFor(() -> result[0] != null);
        assertEquals(1, result[0].status);
        assertEquals(null, result[0].filePath);
    }

    @Test
    public void camera360PhotoGoesToItsEditorAndTheOriginalStaysWhenNotEdited() throws Exception {
        Camera360CaptureAction capture = new Camera360CaptureAction(app);
        // The argument "1" is expected back as the camera_facing extra of the launch intent.
        capture.setArgs(new String[] {"1"});
        Camera360EditAction edit = new Camera360EditAction(app);
        ActionRunner.run(capture, edit);
        Intent shoot = ActionRunner.relayed();
        assertEquals("com.pinguo.camera360.IMAGE_CAPTURE", shoot.getAction());
        assertEquals(1, shoot.getIntExtra("camera_facing", -1));
        // The capture's return broadcast is what lets the edit step start, with the capture's
        // outputPath as its input extra.
        app.sendBroadcast(new Intent("com.pinguo.camera360.IMAGE_CAPTURE_RET"));
        ActionRunner.drain();
        Intent editor = ActionRunner.relayed();
        assertEquals("com.pinguo.camera360.IMAGE_EDIT", editor.getAction());
        assertEquals(capture.outputPath, editor.getStringExtra("input"));
        ActionResult[] result = new ActionResult[1];
        edit.setListener((step, stepResult) -> result[0] = stepResult);
        app.sendBroadcast(new Intent("com.pinguo.camera360.IMAGE_EDIT_RET"));
        // Idling the main looper delivers the edit return broadcast before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, result[0].status);
        // When the picture is not edited, the edit step reports the capture's original path.
        assertEquals(capture.outputPath, result[0].filePath);
    }

    @Test
    public void videoIsStartedAndItsShutterPressedTwoSecondsLater() {
        ActionRunner.run(new VideoRecorderAction(app));
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, ActionRunner.relayed().getAction());
        // Right after the run no broadcast has been sent, because the shutter is delayed.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        // Advancing the paused main looper's clock by two seconds runs the delayed shutter
        // broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.android.camera.CLICK_SHUTTER_BUTTON", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void wallpaperPicksAnotherPictureEachTimeAndHandsItToTheThemeService() throws Exception {
        // (Robolectric 4.18.1 on SDK 35 cannot load WallpaperManager and refuses implicit binds: driven directly)
        File dir = new File(app.getCacheDir(), "walls");
        assertTrue(dir.mkdirs());
        // Two empty files give the picker two candidates, so two picks in a row can differ.
        assertTrue(new File(dir, "a.png").createNewFile() && new File(dir, "b.png").createNewFile());
        // The folder is stored with a trailing slash; picks are expected to start with this
        // folder's path.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("setting_wallpaper_path", dir.getPath() + "/").commit();
        WallpaperAction wallpaper = new WallpaperAction(app);
        wallpaper.setArgs(new String[] {"1"});
        String first = wallpaper.pickWallpaper();
        assertTrue(first.startsWith(dir.getPath()));
        // With only two files, a different second pick has to be the other file.
        assertNotEquals(first, wallpaper.pickWallpaper());

        // Collects every path the in-process service is asked to set.
        List<String> lockScreen = new ArrayList<String>();
        // The connection sends currentWallpaper, so it is set to the pick the final assert
        // expects.
        wallpaper.currentWallpaper = first;
        wallpaper.createServiceConnection();
        // The static connection is handed an in-process service directly instead of going through
        // a bind.
        WallpaperAction.serviceConnection.onServiceConnected(new ComponentName("theme", "ThemeService"),
                new RemoteWallpaperService() {
                    @Override
                    public void setWallpaper(String path) {
                        lockScreen.add(path);
                    }
                });
        // The test waits until the action drops its static connection before checking the recorded
        // paths.
        ActionRunner.waitFor(() -> WallpaperAction.serviceConnection == null);
        assertEquals(Arrays.asList(first), lockScreen);
    }

    @Test
    public void memoryCleanIsAskedForAndSaid() {
        ActionRunner.run(new ClearMemoryAction(app));
        assertEquals("com.android.systemui.taskmanager.Clear", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("Memory cleaned", ActionRunner.toast());
    }

    @Test
    public void screenActionWakesAnOffScreen() {
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // The screen is reported as off, so the lock action has to wake it.
        shadowOf(power).setIsScreenOn(false);
        ActionRunner.run(new LockScreenAction(app));
        // getLatestWakeLock is the most recently created lock; isHeld means it was acquired and
        // not yet released.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
