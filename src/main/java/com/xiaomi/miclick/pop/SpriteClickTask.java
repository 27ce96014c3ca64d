/*
 * Runs on the dispatch thread: a press or a release at the sprite's centre, or a series of taps
 * there. A series does one tap per run and posts itself again, so a stop (a new click generation)
 * ends it between two taps. When the touch is over, the sprite is made touchable again on the
 * main thread.
 */
package com.xiaomi.miclick.pop;

import android.graphics.Point;
import android.view.MotionEvent;

import com.xiaomi.miclick.util.ThreadManager;

class SpriteClickTask implements Runnable {
    /**
     * Action for whole taps (press and release), as opposed to MotionEvent.ACTION_DOWN or
     * ACTION_UP alone.
     */
    static final int TAP = -1;

    final MikeySpriteService service;
    final Point point;
    final int action;
    int count;
    final int generation;

    SpriteClickTask(MikeySpriteService service, Point point, int action, int count) {
        this.service = service;
        this.point = point;
        this.action = action;
        this.count = count;
        this.generation = service.clickGeneration;
    }

    @Override
    public void run() {
        if (action == TAP) {
            if (count > 0 && generation == service.clickGeneration) {
                service.sendTouch(MotionEvent.ACTION_DOWN, point);
                service.sendTouch(MotionEvent.ACTION_UP, point);
                count--;
                ThreadManager.getInstance().getHandler("com.xiaomi.thread.dispatch").post(this);
                return;
            }
        } else {
            service.sendTouch(action, point);
            if (action == MotionEvent.ACTION_DOWN) {
                return;
            }
        }
        service.handler.post(new TouchableRunnable(service));
    }
}
