/*
 * Hides a view when a view animation ends. It sets INVISIBLE, which keeps the view's
 * space in the layout.
 */
package com.xiaomi.miclick.activity;

import android.view.View;
import android.view.animation.Animation;

class ViewHideOnAnimationEnd implements Animation.AnimationListener {
    final SearchActivity activity;

    final View view;

    ViewHideOnAnimationEnd(SearchActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Skips the call when the view is already invisible.
        if (this.view.getVisibility() != View.INVISIBLE) {
            this.view.setVisibility(View.INVISIBLE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
