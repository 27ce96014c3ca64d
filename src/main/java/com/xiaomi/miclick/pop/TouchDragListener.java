/*
 * Drags a floating view by touch: the window follows the finger from where it was at the press.
 * Every touch is consumed.
 */
package com.xiaomi.miclick.pop;

import android.view.MotionEvent;
import android.view.View;

class TouchDragListener implements View.OnTouchListener {
    final BaseSpriteService service;

    private float downX;
    private float downY;
    private int startX;
    private int startY;

    TouchDragListener(BaseSpriteService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            startX = service.layoutParams.x;
            startY = service.layoutParams.y;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            service.moveTo(startX + (int) (event.getRawX() - downX), startY + (int) (event.getRawY() - downY));
        }
        return true;
    }
}
