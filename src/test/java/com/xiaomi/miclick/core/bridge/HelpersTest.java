/*
 * Robolectric tests that drive the keyguard, proximity-sensor and key-sending helpers through the
 * service, controller and key actions that call them. They check the results on shadowed system
 * services, not on the helpers themselves. Each test first sets shadow state (a locked keyguard,
 * the ringer mode, a proximity sensor), then triggers the code, then advances the main looper so
 * queued broadcasts and delayed callbacks run.
 */
package com.xiaomi.miclick.core.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import com.xiaomi.miclick.KeySupport;
import com.xiaomi.miclick.activity.FlashlightSafeActivity;
import com.xiaomi.miclick.core.ActionController;
import com.xiaomi.miclick.core.action.MuteAction;
import com.xiaomi.miclick.core.action.key.BaseKeyAction;
import com.xiaomi.miclick.core.action.key.HomeLongAction;
import com.xiaomi.miclick.core.action.key.PlayPauseAction;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.key.KeyEventSender;
import com.xiaomi.miclick.service.MiClickService;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Job 7: screen lock, proximity check and key injection helpers, through the code that uses them. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

    @Test
    public void appLaunchedOverTheLockScreenLiftsTheKeyguardUntilTheScreenGoesOff() {
        // The service is created first because the screen-off broadcast at the end of this test
        // relies on it to enable the keyguard again.
        Robolectric.buildService(MiClickService.class).create();
        shadowOf(keyguard).setKeyguardLocked(true);
        ActivityProxy.launchTarget(app, new Intent(app, FlashlightSafeActivity.class), 1);
        assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered on the main looper, so the looper must be idled before the
        // keyguard is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
    }

    @Test
    public void onALockedScreenTheActionWaitsForAnUncoveredProximitySensor() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        shadowOf(keyguard).setKeyguardLocked(true);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // With a maximum range of 5, the reading 0 sent below counts as covered and the reading 5
        // (the full range) counts as uncovered.
        shadowOf(proximity).setMaximumRange(5f);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(proximity);
        ActionController controller = new ActionController(app);

        // On a locked screen runAction does not mute at once: it waits for a proximity reading and
        // decides on that.
        controller.runAction(new MuteAction(app));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
        assertEquals("covered: not run", AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        controller.runAction(new MuteAction(app));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {5f}).build());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        // No sensor event follows this run, so the ringer stays put until one second passes on the
        // main looper; then the action runs anyway and its listener is removed. MuteAction
        // toggles, so running it from vibrate brings the ringer back to normal.
        controller.runAction(new MuteAction(app));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("no reading: run", AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void keyActionsAreSentOneAtATime() throws Exception {
        Map<String, Integer> results = new ConcurrentHashMap<String, Integer>();
        BaseKeyAction home = new HomeLongAction(app);
        BaseKeyAction play = new PlayPauseAction(app);
        home.setListener((action, result) -> results.put("home", result.status));
        play.setListener((action, result) -> results.put("play", result.status));

        // setResult(null) starts sending the home key, and the sender stays busy until that
        // finishes. So the play action started meanwhile is not queued but rejected with status 2.
        home.setResult(null);
        assertTrue(KeyEventSender.isBusy());
        play.setResult(null);
        assertEquals("busy", Integer.valueOf(2), results.get("play"));
        // The home result arrives asynchronously, so the test polls for it before it checks status
        // 1 and that the sender is free again.
        assertTrue(KeySupport.waitFor(() -> results.containsKey("home")));
        assertEquals("sent", Integer.valueOf(1), results.get("home"));
        assertFalse(KeyEventSender.isBusy());
    }
}
