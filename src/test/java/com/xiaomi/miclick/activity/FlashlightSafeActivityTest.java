/*
 * Drives the torch screens under Robolectric and checks the real camera state they leave behind. A
 * screen is opened by a TorchAction relay or by a plain start. The preview surface is then faked
 * so the activity's surface callbacks run, and the camera held by the CameraHelper singleton is
 * read by reflection to check torch mode, previewing and release. Because every test reads that
 * one shared field, each checks that it is back to null, or the camera released, after close or
 * screen-off. createSurface is always called after setup(), once the layout and the callbacks on
 * its preview view exist.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.TorchAction;
import com.xiaomi.miclick.util.CameraHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlashlightSafeActivityTest {

    /** Robolectric's surface never reports itself: tell the activity's callbacks it exists. */
    private static void createSurface(Activity activity, boolean changed) {
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview);
        SurfaceHolder holder = preview.getHolder();
        // Every callback registered on the fake holder gets surfaceCreated and, when changed is
        // true, also surfaceChanged with format 0 and a 1 by 1 size.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            if (changed) {
                callback.surfaceChanged(holder, 0, 1, 1);
            }
        }
    }

    /** The process's one camera, which both torch screens take from CameraHelper. */
    private static Camera camera() {
        // Reads the private field named camera. A null result means no screen holds the camera,
        // which is what the tests assert after close and after screen-off.
        return ReflectionHelpers.getField(CameraHelper.getInstance(), "camera");
    }

    @Test
    public void torchActionOpensTorchAndCloseButtonReleasesCamera() {
        // Running the action with a null result starts ActivityProxy. relay() then plays that
        // proxy and returns the intent it forwarded, which must name FlashlightSafeActivity.
        new TorchAction(RuntimeEnvironment.getApplication()).setResult(null);
        Intent target = ScreenLaunch.relay();
        assertEquals(FlashlightSafeActivity.class.getName(), target.getComponent().getClassName());
        try (ActivityController<FlashlightSafeActivity> controller =
                Robolectric.buildActivity(FlashlightSafeActivity.class, target).setup()) {
            createSurface(controller.get(), false);
            Camera camera = camera();
            assertNotNull(camera);
            assertTrue(shadowOf(camera).isPreviewing());
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

            // The click only has to make the screen finish. The release and the cleared field are
            // asserted after pause() is driven.
            controller.get().findViewById(R.id.close_flashlight).performClick();
            assertTrue(controller.get().isFinishing());
            controller.pause();
            assertTrue(shadowOf(camera).isReleased());
            assertNull(camera());
        }
    }

    @Test
    public void secondStartCloseExtraAndScreenOffTurnTorchOff() {
        try (ActivityController<FlashlightSafeActivity> controller =
                Robolectric.buildActivity(FlashlightSafeActivity.class).setup()) {
            createSurface(controller.get(), false);
            // Delivering a second start to the running screen through onNewIntent makes it finish,
            // so a repeated trigger turns the torch off.
            controller.newIntent(new Intent());
            assertTrue(controller.get().isFinishing());
        }
        Intent close = new Intent(RuntimeEnvironment.getApplication(), FlashlightSafeActivity.class)
                .putExtra("close", 1);
        try (ActivityController<FlashlightSafeActivity> controller =
                Robolectric.buildActivity(FlashlightSafeActivity.class, close).create()) {
            assertTrue(controller.get().isFinishing());
        }
        try (ActivityController<FlashlightSafeActivity> controller =
                Robolectric.buildActivity(FlashlightSafeActivity.class).setup()) {
            createSurface(controller.get(), false);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            // The screen-off broadcast is queued on the main looper; idle() delivers it to the
            // activity's receiver before the finishing check.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(controller.get().isFinishing());
            // the screen comes back: the torch stays off
            controller.pause().resume();
            // The field stays null after resume, so a finishing screen does not reopen the camera.
            assertNull(camera());
        }
    }

    @Test
    public void otherVersionTorchScreenLightsThroughCameraHelper() {
        try (ActivityController<FlashlightActivity> controller =
                Robolectric.buildActivity(FlashlightActivity.class).setup()) {
            // Passes true so that FlashlightActivity's callbacks also receive surfaceChanged.
            createSurface(controller.get(), true);
            Camera camera = camera();
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
            assertTrue(shadowOf(camera).isPreviewing());
            controller.get().findViewById(R.id.close_flashlight).performClick();
            assertTrue(controller.get().isFinishing());
            // Here the release is seen straight after the click, without driving pause().
            assertTrue(shadowOf(camera).isReleased());
        }
    }
}
