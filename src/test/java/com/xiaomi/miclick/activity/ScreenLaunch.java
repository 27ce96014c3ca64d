package com.xiaomi.miclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xiaomi.miclick.core.ui.ActivityProxy;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** Helpers for the tests of the screens that actions open. */
final class ScreenLaunch {
    private ScreenLaunch() {
    }

    /**
     * Does what the OS does after an action called ActivityProxy.launchTarget: starts the relay
     * activity from the intent the action sent, and returns the target intent the relay started.
     */
    static Intent relay() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent proxy = app.getNextStartedActivity();
        assertEquals(ActivityProxy.class.getName(), proxy.getComponent().getClassName());
        ActivityController<ActivityProxy> controller =
                Robolectric.buildActivity(ActivityProxy.class, proxy).create();
        Intent target = app.getNextStartedActivity();
        controller.destroy();
        return target;
    }

    /** Runs the main looper until work done on background threads (AsyncTasks) shows. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
