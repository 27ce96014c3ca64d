/*
 * Shows the search type's text container again when the search_scale animator starts widening
 * it; SearchButtonAnimationListener hid it when the dropdown animation began.
 */
package com.xiaomi.miclick.activity;

import android.animation.Animator;
import android.view.View;

class ScaleAnimatorListener implements Animator.AnimatorListener {
    final SearchButtonAnimationListener animationListener;

    ScaleAnimatorListener(SearchButtonAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void onAnimationStart(Animator animation) {
        if (this.animationListener.searchButton.getVisibility() != View.VISIBLE) {
            this.animationListener.searchButton.setVisibility(View.VISIBLE);
        }
    }

    public void onAnimationEnd(Animator animation) {
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
