/*
 * Chains a view animation after a property animator. When the Animator ends, the animation with
 * the stored resource id is loaded, given a ViewHideOnAnimationEnd that hides the stored view when
 * it ends, and started on that view.
 */
package com.xiaomi.miclick.activity;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AnimatorChainListener implements Animator.AnimatorListener {
    /**
     * Resource id of the animation that starts once the animator ends.
     */
    final int animationId;
    final SearchActivity activity;

    final View view;

    AnimatorChainListener(SearchActivity activity, int animationId, View view) {
        this.activity = activity;
        this.animationId = animationId;
        this.view = view;
    }

    public void onAnimationStart(Animator animation) {
    }

    /**
     * A cancelled Animator also reports its end, so the chained animation starts after a cancel
     * too.
     */
    public void onAnimationEnd(Animator animation) {
        Animation nextAnimation = AnimationUtils.loadAnimation(activity.getBaseContext(), animationId);
        nextAnimation.setAnimationListener(new ViewHideOnAnimationEnd(this.activity, this.view));
        this.view.startAnimation(nextAnimation);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
