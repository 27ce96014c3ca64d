/*
 * Runs on the Timer's thread, so it only wraps the owning task in a runnable; the view work
 * happens later, when the service's handler runs it.
 */
package com.xiaomi.miclick.pop;

import java.util.TimerTask;

/**
 * Posts the start of the sprite's fade animation to the service's handler.
 */
class AnimationTimerTask extends TimerTask {

    final MikeySpriteService service;
    AnimationTimerTask(MikeySpriteService service) {
        super();
        this.service=service;
    }

    @Override
    public void run() {

        service.handler.post(new AnimationStartRunnable(this));

    }
}
