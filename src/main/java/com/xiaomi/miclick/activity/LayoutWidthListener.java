/*
 * Drives a button's width from a ValueAnimator. On every frame, the animated value is turned into
 * text and parsed back as a number. That number becomes the width in the button's FrameLayout
 * params, which are then set again.
 */
package com.xiaomi.miclick.activity;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

class LayoutWidthListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Source of searchButton, the view whose width this listener changes.
     */
    final SearchButtonAnimationListener animationListener;

    LayoutWidthListener(SearchButtonAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // An animated value of 240 prints as "240" and becomes width 240; intValue drops any
        // fraction. toString prints no grouping and a dot before any fraction in every locale, so
        // the text is parsed in the root locale.
        String value = animation.getAnimatedValue().toString();
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) this.animationListener.searchButton.getLayoutParams();
        try {
            params.width = NumberFormat.getInstance(Locale.ROOT).parse(value).intValue();
        } catch (ParseException e) {
            // If parsing fails, the old width stays and is still reapplied below.
            e.printStackTrace();
        }
        // Only setting the params again makes the view pick up the new width.
        this.animationListener.searchButton.setLayoutParams(params);
    }
}
