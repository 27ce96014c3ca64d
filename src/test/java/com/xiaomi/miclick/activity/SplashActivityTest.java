/*
 * Robolectric tests for the first-run screens. Both the splash and welcome activities have to
 * store the welcom_had_showed flag in the default preferences by the end of setup. The splash has
 * to close between 2.9 and 3.1 seconds after it was built, and a tap on the welcome image has to
 * start the splash and close the welcome screen.
 */
package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.xiaomi.miclick.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashMarksWelcomeShownAndClosesAfterThreeSeconds() {
        // Read before setup, so the timing is measured from the moment the splash was built rather
        // than from after its animation frames.
        long shown = SystemClock.uptimeMillis();
        try (ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity splash = controller.get();
            assertTrue(PreferenceManager.getDefaultSharedPreferences(splash)
                    .getBoolean("welcom_had_showed", false));
            // setup already ran the animations' frames, which moves the clock on
            shadowOf(Looper.getMainLooper()).idleFor(
                    Duration.ofMillis(shown + 2900 - SystemClock.uptimeMillis()));
            // At 2.9 s after being built, the splash is still open.
            assertFalse(splash.isFinishing());
            // Another 200 ms reaches 3.1 s, so the close has to fall within the window from 2.9 to
            // 3.1 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void welcomeTapOpensSplash() {
        try (ActivityController<WelcomeActivity> controller =
                Robolectric.buildActivity(WelcomeActivity.class).setup()) {
            WelcomeActivity welcome = controller.get();
            assertTrue(PreferenceManager.getDefaultSharedPreferences(welcome)
                    .getBoolean("welcom_had_showed", false));
            // Tapping the welcome image both starts the splash and finishes the welcome screen.
            welcome.findViewById(R.id.img_welcome).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(welcome.isFinishing());
        }
    }
}
