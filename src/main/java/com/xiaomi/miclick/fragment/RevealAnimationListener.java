/*
 * When the reveal animation ends, the fragment's fake sprite is shown and redrawn and the sprite
 * service is closed. After 500 ms RevealRunnable refreshes the sprite state and starts the
 * fake animation. Start and repeat events are ignored.
 */
package com.xiaomi.miclick.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.xiaomi.miclick.pop.MikeySpriteService;

class RevealAnimationListener implements Animation.AnimationListener {
    final MikeySpriteFragment fragment;

    RevealAnimationListener(MikeySpriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.fakeSprite.setVisibility(View.VISIBLE);
        fragment.fakeSprite.invalidate();

        MikeySpriteService.closeSprite();
        
        fragment.handler.postDelayed(new RevealRunnable(this), 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
