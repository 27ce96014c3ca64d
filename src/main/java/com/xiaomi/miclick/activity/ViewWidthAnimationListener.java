/*
 * Animates the width of the view given at construction. Each frame's animated value is printed,
 * parsed as a number and stored as the width of the view's FrameLayout params, which are then
 * reapplied.
 */
package com.xiaomi.miclick.activity;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import java.text.NumberFormat;
import java.text.ParseException;

class ViewWidthAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final SearchActivity activity;
    final View view;

    ViewWidthAnimationListener(SearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        String value = animation.getAnimatedValue().toString();
        // The cast requires the view's params to be FrameLayout.LayoutParams, or every frame
        // throws ClassCastException.
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) this.view.getLayoutParams();
        try {
            params.width = NumberFormat.getInstance().parse(value).intValue();
        } catch (ParseException e) {
            // A parse failure only logs and keeps the previous width.
            e.printStackTrace();
        }
        this.view.setLayoutParams(params);
    }
}
