/*
 * One inner-sprite feature: a foreground activity, the point of its on-screen control that the
 * sprite covered when the feature was recorded, and whether the user switched it on. perform
 * mirrors the headset button onto that point, pressing on ClickDown and releasing on ClickUp, and
 * returns 0 so the recognizer treats the click as used. Without a recorded point or a running
 * InnerSpriteService it returns 1 and the click goes on to the mapped action.
 */
package com.xiaomi.miclick.feature;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.xiaomi.miclick.service.InnerSpriteService;
import com.xiaomi.miclick.util.ThreadManager;

public class Feature {

    final String activity;
    int x = -1;
    int y = -1;
    boolean enabled;

    /**
     * Result type name and count, as KeyEventRecognizeService.runScript sets them.
     */
    private String[] args;

    /**
     * Shared by the down and the up of one press, as the input system expects.
     */
    private long downTime;

    Feature(String activity) {
        this.activity = activity;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setArgs(String[] args) {
        this.args = args;
    }

    public int perform() {
        Instrumentation instrumentation = InnerSpriteService.getInstrumentation();
        if (x < 0 || y < 0 || instrumentation == null || args == null || args.length == 0) {
            return 1;
        }
        if ("ClickDown".equals(args[0])) {
            downTime = SystemClock.uptimeMillis();
            touch(instrumentation, MotionEvent.ACTION_DOWN);
        } else if ("ClickUp".equals(args[0])) {
            touch(instrumentation, MotionEvent.ACTION_UP);
        }
        return 0;
    }

    /**
     * Injection must not run on the main thread, so the event goes to the dispatch thread, which
     * keeps the down before the up.
     */
    private void touch(Instrumentation instrumentation, int action) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        ThreadManager.getInstance().getHandler("com.xiaomi.thread.dispatch")
                .post(new TouchTask(instrumentation, event));
    }
}
