/*
 * Robolectric tests for the feature manager: it keeps its settings in InnerSpriteConfiguration,
 * and a feature for the foreground activity takes a click only while the inner sprite is enabled
 * in preferences and that feature's own switch is on. foreground sets the running task list so the
 * manager sees a camera activity on top. The click test then drives KeyEventRecognizeService
 * through KeySupport and reads the ringer mode to tell whether the mapped mute action ran.
 */
package com.xiaomi.miclick.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import com.xiaomi.miclick.KeySupport;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.recognizer.KeyEventRecognizeService;
import com.xiaomi.miclick.service.InnerSpriteService;
import com.xiaomi.miclick.user.InnerSpriteConfiguration;
import com.xiaomi.miclick.user.UserConfiguration;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Job 6: inner-sprite features. */
@RunWith(RobolectricTestRunner.class)
public class FeatureManagerTest {
    private final MiClickApp app = (MiClickApp) RuntimeEnvironment.getApplication();

    /**
     * Sets one running task whose top and base activity are the given camera class; the feature
     * lookup in the click test depends on this list.
     */
    private void foreground(String activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName("com.android.camera", activity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void settingsAreKeptInTheFeatureStore() {
        // Camera is set on, IM is set on and then off, and call is never set: after init the last
        // values must hold and call must read false.
        InnerSpriteConfiguration.getInstance().setCameraState(true);
        InnerSpriteConfiguration.getInstance().setIMState(true);
        InnerSpriteConfiguration.getInstance().setIMState(false);
        FeatureManager.getInstance().init(app);
        assertTrue(InnerSpriteConfiguration.getInstance().getCameraState());
        assertFalse(InnerSpriteConfiguration.getInstance().getIMState());
        assertFalse(InnerSpriteConfiguration.getInstance().getCallState());
    }

    @Test
    public void theForegroundAppsFeatureTakesTheClickWhileTheInnerSpriteIsOn() throws Exception {
        UserConfiguration.getInstance().setClickSpeed(app, Long.MAX_VALUE);
        // Gesture 1 maps to a mute group, so a run shows as the ringer changing from normal to
        // vibrate.
        ActionRepository.putAction(app, 1, KeySupport.muteGroup(app));
        foreground("com.android.camera.Camera");
        // Records the point (540, 1700) for the current foreground activity; the feature presses
        // this point instead of running the action.
        FeatureManager.getInstance().addCurrentActivity(new Point(540, 1700));
        InnerSpriteConfiguration.getInstance().setCameraState(true);
        // While the inner_sprite_enable preference is unset, no feature is returned, even with the
        // camera switch on.
        assertNull(FeatureManager.getInstance().getCurrentFeature());

        // The value 1 turns the inner sprite on; commit writes synchronously, so the next lookup
        // sees it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("inner_sprite_enable", 1).commit();
        assertNotNull(FeatureManager.getInstance().getCurrentFeature());
        Robolectric.buildService(InnerSpriteService.class).create().startCommand(0, 1);
        ServiceController<KeyEventRecognizeService> recognizer = Robolectric.buildService(KeyEventRecognizeService.class).create();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        shadowOf(app).clearStartedServices();
        KeySupport.warmUp(app, recognizer);
        KeySupport.clicks(app, recognizer, 1);
        // the camera feature presses its point and uses the click: the mapped action does not run
        KeySupport.settle(MiClickApp.manager.getClickSpeed() + 1000);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // switched off in the settings, the same click runs the action
        InnerSpriteConfiguration.getInstance().setCameraState(false);
        KeySupport.clicks(app, recognizer, 1);
        // The action runs asynchronously, so the test polls for vibrate instead of checking once.
        assertTrue(KeySupport.waitFor(() -> audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE));
    }
}
