/*
 * Injects one touch event (of a Feature, or of the sprite) on the dispatch thread. A refused injection (another app
 * in front without the system signature) is only printed.
 */
package com.xiaomi.miclick.feature;

import android.app.Instrumentation;
import android.view.MotionEvent;

public class TouchTask implements Runnable {
    final Instrumentation instrumentation;
    final MotionEvent event;

    public TouchTask(Instrumentation instrumentation, MotionEvent event) {
        this.instrumentation = instrumentation;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            instrumentation.sendPointerSync(event);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            event.recycle();
        }
    }
}
