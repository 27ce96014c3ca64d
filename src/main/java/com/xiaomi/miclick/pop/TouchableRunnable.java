/*
 * Makes the sprite take touches again once an injected touch is over; runs on the main thread,
 * which owns the sprite's window.
 */
package com.xiaomi.miclick.pop;

class TouchableRunnable implements Runnable {
    final MikeySpriteService service;

    TouchableRunnable(MikeySpriteService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.setTouchable(true);
    }
}
