/*
 * Exercises the headset key path in Robolectric. KeySupport helpers push key events into a freshly
 * created KeyEventRecognizeService. A pattern mapped in ActionRepository runs its action, which
 * the tests observe as the ringer switching from NORMAL to VIBRATE, and the per-type click count
 * in UserConfiguration goes up. setUp resets click speed, ringer mode and the started-service
 * queue before each test, and tearDown destroys the service. Two further tests check that
 * StartServiceActivity forwards key extras and that ActionController closes a torch that is still
 * in front instead of starting it again.
 */
package com.xiaomi.miclick.recognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import com.xiaomi.miclick.KeySupport;
import com.xiaomi.miclick.activity.FlashlightSafeActivity;
import com.xiaomi.miclick.activity.StartServiceActivity;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.ActionController;
import com.xiaomi.miclick.core.action.TorchAction;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.user.UserConfiguration;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Job 1 and 2 of the headset key path: key in, pattern, mapped action, click count. */
@RunWith(RobolectricTestRunner.class)
public class KeyPathTest {
    private final MiClickApp app = (MiClickApp) RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private ServiceController<KeyEventRecognizeService> recognizer;

    @Before
    public void setUp() {
        UserConfiguration.getInstance().setClickSpeed(app, Long.MAX_VALUE);
        // Starting from NORMAL means a switch to VIBRATE can only come from the action run inside
        // the test.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        recognizer = Robolectric.buildService(KeyEventRecognizeService.class).create();
        // Emptied after the service is created, so a later getNextStartedService sees only starts
        // made by the test itself.
        shadowOf(app).clearStartedServices();
    }

    @After
    public void tearDown() {
        recognizer.destroy();
    }

    @Test
    public void mediaButtonPatternRunsItsActionAndAnUnmappedPatternNothing() throws Exception {
        // Pattern 1 is unmapped and pattern 2 gets the mute group, so one click must leave the
        // ringer alone while two must change it.
        ActionRepository.removeAction(app, 1);
        ActionRepository.putAction(app, 2, KeySupport.muteGroup(app));
        KeySupport.warmUp(app, recognizer);

        KeySupport.clicks(app, recognizer, 1);
        // Waits for the recognizer's event queue to drain and then settles for 1000 ms. This gives
        // any late action time to change the ringer before the check.
        assertTrue(KeySupport.waitFor(() -> recognizer.get().recognizer.events.isEmpty()));
        KeySupport.settle(1000);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        KeySupport.clicks(app, recognizer, 2);
        assertTrue(KeySupport.waitFor(() -> audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE));
    }

    @Test
    public void mikeyButtonClickRunsItsActionAndIsCounted() throws Exception {
        ActionRepository.putAction(app, 1, KeySupport.muteGroup(app));
        KeySupport.warmUp(app, recognizer);
        // The count is read first so the check is relative: one click must raise it by exactly
        // one, whatever earlier tests recorded.
        long before = UserConfiguration.getInstance().getTypeClickCount(app, 1);
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            // Each broadcast carries the key action and an uptime timestamp, and
            // forwardToRecognizer runs after each one. The short gap between down and up keeps the
            // pair a single click.
            app.sendBroadcast(new Intent("miui.intent.action.MIKEY_BUTTON").putExtra("key_action", action)
                    .putExtra("key_event_time", SystemClock.uptimeMillis()));
            KeySupport.forwardToRecognizer(app, recognizer);
            Thread.sleep(KeySupport.shortGap());
        }
        assertTrue(KeySupport.waitFor(
                () -> UserConfiguration.getInstance().getTypeClickCount(app, 1) == before + 1));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    @Test
    public void startServiceActivityRelaysTheKeyToTheRecognizer() {
        // The expected service start names the class given in service_name and copies key_action
        // and key_event_time unchanged, so 42 must arrive as 42.
        Robolectric.buildActivity(StartServiceActivity.class, new Intent(app, StartServiceActivity.class)
                .putExtra("service_name", KeyEventRecognizeService.class.getName())
                .putExtra("key_action", KeyEvent.ACTION_UP).putExtra("key_event_time", 42L)).create();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(KeyEventRecognizeService.class.getName(), started.getComponent().getClassName());
        assertEquals(KeyEvent.ACTION_UP, started.getIntExtra("key_action", -1));
        assertEquals(42L, started.getLongExtra("key_event_time", -1));
    }

    @Test
    public void aClickWhileTheLastActionIsStillReadyOnlyResetsIt() {
        ActionController controller = new ActionController(app);
        // The first run succeeds and launches the ActivityProxy relay for the torch.
        assertTrue(controller.runAction(new TorchAction(app)));
        assertEquals(ActivityProxy.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ActivityManager.RunningTaskInfo torch = new ActivityManager.RunningTaskInfo();
        // A running task whose top and base activity are FlashlightSafeActivity makes the torch
        // look still open in front.
        torch.topActivity = torch.baseActivity = new ComponentName(app, FlashlightSafeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(torch));

        // With that task present, runAction returns false and starts exactly one intent, a close
        // request with close=1. The null after it shows no new launch followed.
        assertFalse(controller.runAction(new TorchAction(app)));
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("close", 0));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
