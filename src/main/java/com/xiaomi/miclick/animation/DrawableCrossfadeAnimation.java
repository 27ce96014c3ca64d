/*
 * Repeatedly fades an ImageView's foreground image over its background and, at each repeat,
 * rotates through a list. The drawable that was behind becomes the new foreground, and the
 * following one moves behind it. Only the image alpha changes, through setImageAlpha, so the
 * background stays fully opaque and shows through as the image fades.
 */
package com.xiaomi.miclick.animation;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import java.util.List;

/**
 * Transition between array of Drawables with crossfade effect
 */
public class DrawableCrossfadeAnimation extends AlphaAnimation implements Animation.AnimationListener{
    private float fromAlpha;
    private float toAlpha;

    private int lastAlpha = 255;

    private List<Drawable> drawables;

    private int index = 0;

    private ImageView imageView;

    public DrawableCrossfadeAnimation(float fromAlpha, float toAlpha, List<Drawable> drawables, ImageView imageView) {
        super(fromAlpha, toAlpha);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.drawables = drawables;
        this.imageView = imageView;
        setRepeatMode(RESTART);
        setRepeatCount(INFINITE);
        setAnimationListener(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With fromAlpha 1, toAlpha 0 and interpolatedTime 0.5 this gives 127 after truncation. A
        // value equal to the last one is not sent again.
        final int alpha = (int) ((fromAlpha + (toAlpha - fromAlpha) * interpolatedTime) * 255);
        if (alpha != lastAlpha) {
            imageView.setImageAlpha(alpha);
            lastAlpha = alpha;
        }
    }
    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {
        // The list must be non-empty. index starts at 0, so the first repeat shows entries 1 and
        // 2. With three drawables and index 2, the next repeat wraps to 0 with 1 behind it.
        index++;
        if (index >= drawables.size())
            index = 0;
        lastAlpha = 255;
        int nextIndex = index + 1;
        if (nextIndex >= drawables.size())
            nextIndex = 0;
        Drawable currentDrawable = drawables.get(index);
        Drawable nextDrawable = drawables.get(nextIndex);
        nextDrawable.setAlpha(255);
        imageView.setImageDrawable(currentDrawable);
        imageView.setImageAlpha(255);
        imageView.setBackground(nextDrawable);
    }
}
