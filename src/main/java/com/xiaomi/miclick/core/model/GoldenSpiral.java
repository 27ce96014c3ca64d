/*
 * Traces a golden-ratio spiral between two points as six joined quarter-circle arcs. initConstants
 * builds one template spiral from the origin to a tip, giving each arc a centre, a radius and a
 * start angle. The constructor copies that template and scales, rotates and translates the copy so
 * the template origin lands on end and the tip on start. getPointAt then samples the copy from
 * end, at 0, toward start, near 1. The template is static state shared by all instances.
 */
package com.xiaomi.miclick.core.model;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.FloatMath;

public class GoldenSpiral {
  /**
   * Shared and mutable; a change reaches only spirals built after initConstants is called again.
   */
  public static float RATIO = 0.618f;

  /**
   * Template data set by initConstants; constructors copy these arrays and points before
   * transforming, so instances never change them.
   */
  public static float baseAngle;
  public static float baseLength;
  public static PointF[] basePoints;
  public static float[] baseScales;
  public static PointF tip;
  public static PointF origin;
  public static float[] baseAngles;

  static {
    initConstants();
  }

  public static void initConstants() {

    origin = new PointF(0, 0);

    // Arc i has radius RATIO to the power i+1: 0.618, then about 0.382, 0.236 and so on.
    baseScales = new float[6];
    baseScales[0] = RATIO;
    for (int i = 1; i < baseScales.length; i++) {
      baseScales[i] = baseScales[i - 1] * RATIO;
    }

    // Start angles in degrees, a quarter turn apart from 180: 180, 270, 0, 90, 180, 270.
    baseAngles = new float[6];
    baseAngles[0] = 180;
    for (int i = 1; i < baseAngles.length; i++) {
      float ang = baseAngles[i - 1] + 90;
      if (ang >= 360) {
        ang -= 360;
      }
      baseAngles[i] = ang;
    }

    // Each centre is offset from the previous one by the difference of their radii, r^i(1-r),
    // turning a quarter each time, so each arc starts where the last ended; arc 0 starts at the
    // origin because its centre lies one radius to the right.
    PointF p1 = new PointF(origin.x + RATIO, origin.y);
    PointF p2 = new PointF(p1.x, p1.y - (1f - RATIO) * RATIO);
    PointF p3 = new PointF(p2.x + (1f - RATIO) * RATIO * RATIO, p2.y);
    PointF p4 = new PointF(p3.x, p3.y + (1f - RATIO) * RATIO * RATIO * RATIO);
    PointF p5 = new PointF(p4.x - (1f - RATIO) * RATIO * RATIO * RATIO * RATIO, p4.y);
    PointF p6 = new PointF(p5.x, p5.y - (1f - RATIO) * RATIO * RATIO * RATIO * RATIO * RATIO);
    basePoints = new PointF[]{p1, p2, p3, p4, p5, p6};
    // The tip is where the last arc ends: its start angle of 270 plus 90 gives 0 degrees, one
    // radius of RATIO^6 to the right of its centre.
    tip = new PointF(p6.x + RATIO * RATIO * RATIO * RATIO * RATIO * RATIO, p6.y);

    // baseLength and baseAngle describe the origin-to-tip chord, which the constructor matches to
    // the end-to-start chord.
    baseLength = FloatMath.sqrt((tip.x - origin.x) * (tip.x - origin.x)
            + (tip.y - origin.y) * (tip.y - origin.y));

    baseAngle = (float) Math.atan2(tip.y - origin.y, tip.x - origin.x);
  }

  public PointF start;
  public PointF end;
  public float length;
  public float angle;

  public PointF[] points;
  public float[] scales;
  public float[] angles;

  public GoldenSpiral(PointF start, PointF end) {
    this.start = start;
    this.end = end;
    length = FloatMath.sqrt((start.x - end.x) * (start.x - end.x)
            + (start.y - end.y) * (start.y - end.y));
    // The direction from end to start, matching the template's direction from origin to tip.
    angle = (float) Math.atan2(start.y - end.y, start.x - end.x);

    points = new PointF[basePoints.length];
    for (int i = 0; i < basePoints.length; i++) {
      points[i] = new PointF(basePoints[i].x, basePoints[i].y);
    }

    scales = new float[baseScales.length];
    for (int i = 0; i < baseScales.length; i++) {
      scales[i] = baseScales[i];
    }

    angles = new float[baseAngles.length];
    for (int i = 0; i < angles.length; i++) {
      angles[i] = baseAngles[i];
    }

    // Scaling and rotating act about the origin, so they must come before the translation that
    // moves the origin onto end; equal start and end give length 0, collapsing every point and
    // radius onto end.
    scale(length / baseLength);

    rotate(angle - baseAngle);

    translate(this.end.x - origin.x, this.end.y - origin.y);
  }

  /**
   * Moves the centres only; radii and start angles do not depend on position.
   */
  private void translate(float x, float y) {
    for (int i = 0; i < points.length; i++) {
      PointF pt = points[i];
      pt.x += x;
      pt.y += y;
    }
  }

  /**
   * a is in radians; the centres turn about the origin, and the start angles, kept in degrees,
   * turn by the same amount so the arcs stay joined.
   */
  public void rotate(float a) {
    for (int i = 0; i < points.length; i++) {
      points[i] = rotatePoint(points[i], a);
    }

    for (int i = 0; i < angles.length; i++) {
      angles[i] += Math.toDegrees(a);
    }
  }

  /**
   * Scales about the origin, and the radii by the same factor, so the arcs stay joined.
   */
  public void scale(float s) {
    for (int i = 0; i < points.length; i++) {
      PointF pt = points[i];
      pt.x *= s;
      pt.y *= s;
    }

    for (int i = 0; i < scales.length; i++) {
      scales[i] *= s;
    }
  }

  /**
   * Overwrites p with its rotation and returns that same object.
   */
  public PointF rotatePoint(PointF p, float a) {
    PointF src = new PointF(p.x, p.y);
    p.x = FloatMath.cos(a) * src.x - FloatMath.sin(a) * src.y;
    p.y = FloatMath.sin(a) * src.x + FloatMath.cos(a) * src.y;
    return p;
  }

  // p -> [0.0 - 1.0] 
  public void getPointAt(float p, Point target) {
    // The range is cut into six equal slices, one per arc, and slice i maps to fraction (p -
    // i/6)*6 of that arc; e.g. p = 0.25 selects arc 1 halfway, 45 degrees past its start. For p
    // above 1 no slice matches and target is left unchanged.
    float step = 1f / points.length;
    for (int i = 0; i < points.length; i++) {
      if (p < step * (i + 1)) {
        computePoint(points[i], angles[i], scales[i], (p - step * i) / step, target);
        break;
      }
    }

  }

  public void computePoint(PointF center, float a, float radius, float p, Point target) {
    // The point lies a + 90*p degrees around center; coordinates are truncated toward zero when
    // stored in the integer target.
    float rad = (float) Math.toRadians(a + 90 * p);
    float x = (float) (center.x + radius * Math.cos(rad));
    float y = (float) (center.y + radius * Math.sin(rad));
    target.x = (int) x;
    target.y = (int) y;
  }
}
