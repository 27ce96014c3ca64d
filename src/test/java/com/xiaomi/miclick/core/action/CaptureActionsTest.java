package com.xiaomi.miclick.core.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPowerManager;
import theme.service.aidl.RemoteWallpaperService;

/** Camera, capture and system actions: what each leaves behind (photo file, next step's input, wallpaper, lock). */
@RunWith(RobolectricTestRunner.class)
public class CaptureActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ActionRunner.clearToasts();
    }

    @Test
    public void silentPhotoIsTakenSavedAndHandedOn() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        UserConfiguration.getInstance().setWantFocus(app, false);
        CapturePhotoInstantAction photo = new CapturePhotoInstantAction(app);
        ActionRunner.run(photo, new WeChatTimeLineShareAction(app));
        ActionRunner.waitFor(() -> CapturePhotoInstantAction.previewView != null
                && CapturePhotoInstantAction.previewView.getParent() != null);
        // the overlay's surface gets its size
        for (SurfaceHolder.Callback callback : shadowOf(CapturePhotoInstantAction.previewView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(CapturePhotoInstantAction.previewView.getHolder(), 0, 1, 1);
        }
        ActionRunner.drain();
        Intent share = ActionRunner.relayed();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        File saved = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(saved.exists());
        assertTrue(saved.getParentFile().getPath().endsWith("DCIM/Camera"));
        assertEquals("Photo saved", ActionRunner.toast());
    }

    @Test
    public void cameraAppPhotoReachesTheNextStep() throws Exception {
        ActionRunner.run(new CapturePhotoAction(app), new WeiboShareAction(app));
        Intent camera = ActionRunner.relayed();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, camera.getAction());
        assertTrue(camera.getBooleanExtra("captureAfterLaunch", false));
        app.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", Uri.fromFile(new File("/sdcard/DCIM/Camera/a.jpg")))
                .setType("image/jpeg"));
        List<Intent> started = new ArrayList<Intent>();
        ActionRunner.waitFor(() -> {
            Intent next = ActionRunner.relayed();
            return next != null && started.add(next);
        });
        assertEquals("com.sina.weibo.EditActivity", started.get(0).getComponent().getClassName());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", ((Uri) started.get(0).getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void camera360PhotoGoesToItsEditorAndTheOriginalStaysWhenNotEdited() throws Exception {
        Camera360CaptureAction capture = new Camera360CaptureAction(app);
        capture.setArgs(new String[] {"1"});
        Camera360EditAction edit = new Camera360EditAction(app);
        ActionRunner.run(capture, edit);
        Intent shoot = ActionRunner.relayed();
        assertEquals("com.pinguo.camera360.IMAGE_CAPTURE", shoot.getAction());
        assertEquals(1, shoot.getIntExtra("camera_facing", -1));
        app.sendBroadcast(new Intent("com.pinguo.camera360.IMAGE_CAPTURE_RET"));
        ActionRunner.drain();
        Intent editor = ActionRunner.relayed();
        assertEquals("com.pinguo.camera360.IMAGE_EDIT", editor.getAction());
        assertEquals(capture.outputPath, editor.getStringExtra("input"));
        ActionResult[] result = new ActionResult[1];
        edit.setListener((step, stepResult) -> result[0] = stepResult);
        app.sendBroadcast(new Intent("com.pinguo.camera360.IMAGE_EDIT_RET"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, result[0].status);
        assertEquals(capture.outputPath, result[0].filePath);
    }

    @Test
    public void videoIsStartedAndItsShutterPressedTwoSecondsLater() {
        ActionRunner.run(new VideoRecorderAction(app));
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, ActionRunner.relayed().getAction());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.android.camera.CLICK_SHUTTER_BUTTON", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void wallpaperChangesDesktopAndLockScreenToAnotherPictureEachTime() throws Exception {
        File dir = new File(app.getCacheDir(), "walls");
        assertTrue(dir.mkdirs());
        for (String name : new String[] {"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("setting_wallpaper_path", dir.getPath() + "/").commit();
        List<String> lockScreen = new ArrayList<String>();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.miui.service.THEME"),
                new ComponentName("com.miui.home", "ThemeService"), new RemoteWallpaperService() {
                    { System.out.println("DBG binder made"); }
                    @Override
                    public void setWallpaper(String path) {
                        lockScreen.add(path);
                    }
                });
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("DBG uncaught " + e); for (Throwable c = e; c != null; c = c.getCause()) { System.out.println("DBG cause " + c); for (StackTraceElement el : c.getStackTrace()) System.out.println("DBG   " + el); } });
        for (int i = 1; i <= 2; i++) {
            ActionRunner.run(new WallpaperAction(app));
            int runs = i;
            for (int k = 0; k < 50; k++) { ActionRunner.drain(); Thread.sleep(20); }
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) { if (e.getKey().getName().contains("AsyncTask")) { System.out.println("DBG thread " + e.getKey().getName()); for (StackTraceElement el : e.getValue()) System.out.println("DBG   " + el); } }
            System.out.println("DBG toast=" + ActionRunner.toast() + " lock=" + lockScreen + " pref=" + PreferenceManager.getDefaultSharedPreferences(app).getString("setting_cur_wallpaper_uri", "?") + " files=" + java.util.Arrays.toString(dir.list()));
            ActionRunner.waitFor(() -> lockScreen.size() == runs);
        }
        assertNotEquals(lockScreen.get(0), lockScreen.get(1));
        assertEquals(lockScreen.get(1), PreferenceManager.getDefaultSharedPreferences(app).getString("setting_cur_wallpaper_uri", ""));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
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
        shadowOf(power).setIsScreenOn(false);
        ActionRunner.run(new LockScreenAction(app));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
