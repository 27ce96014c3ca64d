package com.xiaomi.miclick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.GroupAction;
import com.xiaomi.miclick.core.action.MuteAction;
import com.xiaomi.miclick.recognizer.KeyEventRecognizeService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import org.robolectric.android.controller.ServiceController;

/** Shared by the headset-key tests: the key as the OS sends it, the host's part, waiting for the app's threads. */
public final class KeySupport {
    private KeySupport() {}

    /** Idles the main looper until the condition holds (the app's timers and threads are real); 5 s at most. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Idles the main looper for about ms: the app's threads sometimes wait on it (in a click's action run, for one). */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The headset hook going down or up: an ordered MEDIA_BUTTON broadcast, then the recognizer started. */
    public static void mediaButton(Application app, ServiceController<KeyEventRecognizeService> recognizer, int action) {
        long now = SystemClock.uptimeMillis();
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(now, now, action, KeyEvent.KEYCODE_HEADSETHOOK, 0)), null);
        forwardToRecognizer(app, recognizer);
    }

    /** Hands the start intents the app sent to KeyEventRecognizeService to the running instance, as the OS would. */
    public static void forwardToRecognizer(Application app, ServiceController<KeyEventRecognizeService> recognizer) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (KeyEventRecognizeService.class.getName().equals(started.getComponent().getClassName())) {
                recognizer.withIntent(started).startCommand(0, 1);
            }
        }
    }

    /** A quarter of the recognizer's tick (ClickSettings speed / 2): short enough for a press to count as a click. */
    public static long shortGap() {
        return MiClickApp.manager.getClickSpeed() / 8;
    }

    /**
     * The first key through the app loads many classes, which can take longer than a tick and spoil a click. A long
     * press makes that first pass and runs nothing: key 0 is dropped from the map without headset-key mode.
     */
    public static void warmUp(Application app, ServiceController<KeyEventRecognizeService> recognizer) throws Exception {
        long tick = MiClickApp.manager.getClickSpeed() / 2;
        mediaButton(app, recognizer, KeyEvent.ACTION_DOWN);
        settle(tick * 3);
        mediaButton(app, recognizer, KeyEvent.ACTION_UP);
        settle(tick * 3);
    }

    /** Short clicks of the headset hook. */
    public static void clicks(Application app, ServiceController<KeyEventRecognizeService> recognizer, int n)
            throws InterruptedException {
        for (int i = 0; i < n; i++) {
            mediaButton(app, recognizer, KeyEvent.ACTION_DOWN);
            Thread.sleep(shortGap());
            mediaButton(app, recognizer, KeyEvent.ACTION_UP);
            Thread.sleep(shortGap());
        }
    }

    /** A map entry as the gesture editor makes it: a group of steps, here one ringer mute toggle. */
    public static GroupAction muteGroup(Context context) {
        GroupAction group = new GroupAction(context);
        group.setActions(new ArrayList<Action>(
                Collections.singletonList(new MuteAction(context))));
        return group;
    }
}
