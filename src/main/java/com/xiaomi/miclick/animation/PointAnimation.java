/*
 * Moves a BaseSpriteService along a curved path from a start point to an end point. Each frame's
 * position comes from a GoldenSpiral built from the two points and is pushed through moveTo. The
 * constructor takes the destination first and the origin second.
 */
package com.xiaomi.miclick.animation;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.xiaomi.miclick.core.model.GoldenSpiral;
import com.xiaomi.miclick.pop.BaseSpriteService;

public class PointAnimation extends Animation {

    Point startPoint;
    Point endPoint;
    Point currentPoint;

    GoldenSpiral interpolator;
    BaseSpriteService target;

    public PointAnimation(Point to, Point from, BaseSpriteService baseSpriteService) {

        startPoint = from;
        endPoint = to;
        currentPoint = new Point();
        target = baseSpriteService;
        interpolator = new GoldenSpiral(new PointF(startPoint.x, startPoint.y), new PointF(endPoint.x, endPoint.y));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // currentPoint is passed to getPointAt on every frame and then read for moveTo, so no new
        // Point is made per frame.
        interpolator.getPointAt(interpolatedTime, currentPoint);
        target.moveTo(currentPoint.x, currentPoint.y);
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
