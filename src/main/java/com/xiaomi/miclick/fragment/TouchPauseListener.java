/*
 * Pauses the carousel's auto-scroll while a finger is down or moving on the pager, and restarts it
 * with a fresh 5 second wait on release or cancel.
 */
package com.xiaomi.miclick.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchPauseListener implements View.OnTouchListener {

    final MainListFragment fragment;

    TouchPauseListener(MainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent
                    .ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                fragment.pauseAutoScroll();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                fragment.resumeAutoScroll();
                break;
            }
        }
        // Returning false leaves the touch unconsumed, so the pager still scrolls under the
        // finger.
        return false;
    }
}
