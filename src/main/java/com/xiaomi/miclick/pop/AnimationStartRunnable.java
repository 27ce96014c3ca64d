/*
 * Runs on the service's handler and starts the service's fade animation on the sprite view. It
 * reaches the service through the owning timer task.
 */
package com.xiaomi.miclick.pop;

class AnimationStartRunnable implements Runnable {
    final AnimationTimerTask task;
    AnimationStartRunnable(final AnimationTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.spriteView.startAnimation(task.service.fadeAnimation);
    }
}
