/*
 * Adds delayed-action timing to the inherited drag handling of the sprite. Any touch in progress
 * cancels the service's delayed action, and lifting the finger schedules it again. A press also
 * makes the sprite fully opaque.
 */
package com.xiaomi.miclick.pop;

import android.view.MotionEvent;
import android.view.View;

class SpriteTouchListener extends TouchDragListener {


    final MikeySpriteService spriteService;
    SpriteTouchListener(MikeySpriteService service) {
        super(service);
        this.spriteService = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The superclass result is returned unchanged, so the extra timing never changes whether
        // the event counts as consumed.
        boolean consumed = super.onTouch(view,event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            spriteService.scheduleDelayedAction();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            spriteService.spriteView.setImageAlpha(0xff);
            spriteService.cancelDelayedAction();
        } else {
            spriteService.cancelDelayedAction();
        }
        return consumed;
    }
}
