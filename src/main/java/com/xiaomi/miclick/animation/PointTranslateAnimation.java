/*
 * Moves a BaseSpriteService in a straight line from one point to another by calling moveTo with
 * the linearly interpolated position on each frame. The view's own transformation is left
 * unchanged.
 */
package com.xiaomi.miclick.animation;

import android.graphics.Point;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.xiaomi.miclick.pop.BaseSpriteService;

public class PointTranslateAnimation extends Animation {

    Point from;
    Point to;

    BaseSpriteService target;

    public PointTranslateAnimation(Point from, Point to, BaseSpriteService baseSpriteService) {
        this.from = from;
        this.to = to;
        target = baseSpriteService;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // From (0,0) to (100,50) at time 0.25 this gives (25,12), because the casts truncate.
        int currentX = (int) (from.x + (to.x - from.x) * interpolatedTime);
        int currentY = (int) (from.y + (to.y - from.y) * interpolatedTime);
        target.moveTo(currentX, currentY);
    }

    @Override
    public boolean willChangeTransformationMatrix() {
        return false;
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }
}
