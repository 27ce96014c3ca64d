/*
 * Returning true marks every touch on the view as consumed, so the view's own onTouchEvent is
 * never called.
 */
package com.xiaomi.miclick.activity;

import android.view.MotionEvent;
import android.view.View;

class MainTouchConsumeListener implements View.OnTouchListener {
    final MainFragmentActivity activity;

    MainTouchConsumeListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
