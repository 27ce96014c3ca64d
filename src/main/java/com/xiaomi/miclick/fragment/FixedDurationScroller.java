/*
 * Both startScroll overloads forward to the five-argument superclass version with the duration
 * field. The d argument is dropped, and since nothing changes the field, every scroll lasts 300
 * ms.
 */
package com.xiaomi.miclick.fragment;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that ignores the requested duration and always scrolls for a fixed time.
 */
class FixedDurationScroller extends Scroller {
    private int duration = 300;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int sx, int sy, int dx, int dy, int d) {
        super.startScroll(sx, sy, dx, dy, duration);
    }

    @Override
    public void startScroll(int sx, int sy, int dx, int dy) {
        super.startScroll(sx, sy, dx, dy, duration);
    }
}
