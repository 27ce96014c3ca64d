/*
 * Fades only an ImageView's image alpha between two levels, leaving the view and its background
 * untouched, because it calls setImageAlpha instead of altering the Transformation.
 */
package com.xiaomi.miclick.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class AlphaImageAnimation extends AlphaAnimation {
    private float fromAlpha;
    private float toAlpha;

    private int lastAlpha = 255;

    private ImageView imageView;

    public AlphaImageAnimation(float fromAlpha, float toAlpha, ImageView imageView) {
        super(fromAlpha, toAlpha);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.imageView = imageView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The alpha is scaled to the 0–255 range and truncated. lastAlpha avoids sending the same
        // value on every frame.
        final int alpha = (int) ((fromAlpha + (toAlpha - fromAlpha) * interpolatedTime) * 255);
        if (alpha != lastAlpha) {
            imageView.setImageAlpha(alpha);
            lastAlpha = alpha;
        }
    }
}
