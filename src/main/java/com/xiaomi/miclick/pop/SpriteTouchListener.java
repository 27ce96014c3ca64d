/*
 * Adds delayed-action timing to the inherited drag handling of the sprite. Any touch in progress
 * cancels the service's delayed action, and lifting the finger schedules it again. A press also
 * makes the sprite fully opaque.
 */
package com.xiaomi.miclick.pop;

import android.view.MotionEvent;
import android.view.View;

class SpriteTouchListener extends TouchDragListener {


    final MikeySpriteService service2;
    SpriteTouchListener(MikeySpriteService service) {
        super(service);
        this.service2 = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The superclass result is returned unchanged, so the extra timing never changes whether
        // the event counts as consumed.
        boolean r = super.onTouch(view,event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            service2.scheduleDelayedAction();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            service2.spriteView.setImageAlpha(0xff);
            service2.cancelDelayedAction();
        } else {
            service2.cancelDelayedAction();
        }
        return r;
    }
}
