/*
 * Stand-in for CropView of the crop library (com.android.camera.crop), which is not available as a
 * library. It shows a bitmap fitted into the view with a crop rectangle over it and dims the rest.
 * Dragging near an edge or corner moves those edges, dragging inside moves the whole rectangle;
 * the rectangle stays within the photo. getCrop and getPhoto give the rectangle and the photo
 * bounds in the bitmap's coordinates.
 */
package com.android.camera.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropView extends View {
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float touchSlop;
    private final float minSize;

    private Bitmap image;
    private RectF crop;
    private RectF photo;
    /** Where the photo is drawn, and its scale from bitmap pixels to view pixels. */
    private final RectF screenPhoto = new RectF();
    private float scale = 1f;

    private int dragging;
    private float lastX, lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSize = 32 * density;
    }

    /**
     * The rotation argument is ignored in this stub; the crop library's CropView keeps it and
     * draws the photo turned by it.
     */
    public void initialize(Bitmap image, RectF crop, RectF photo, int rotation) {
        this.image = image;
        this.crop = new RectF(crop);
        this.photo = new RectF(photo);
        invalidate();
    }

    public RectF getCrop() {
        return crop == null ? null : new RectF(crop);
    }

    public RectF getPhoto() {
        return photo == null ? null : new RectF(photo);
    }

    private void layoutPhoto() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        scale = Math.min(width / photo.width(), height / photo.height());
        float left = getPaddingLeft() + (width - photo.width() * scale) / 2;
        float top = getPaddingTop() + (height - photo.height() * scale) / 2;
        screenPhoto.set(left, top, left + photo.width() * scale, top + photo.height() * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || photo.width() <= 0 || photo.height() <= 0) {
            return;
        }
        layoutPhoto();
        canvas.drawBitmap(image, null, screenPhoto, paint);
        RectF c = CropMath.getScaledCropBounds(crop, photo, screenPhoto);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(screenPhoto.left, screenPhoto.top, screenPhoto.right, c.top, paint);
        canvas.drawRect(screenPhoto.left, c.bottom, screenPhoto.right, screenPhoto.bottom, paint);
        canvas.drawRect(screenPhoto.left, c.top, c.left, c.bottom, paint);
        canvas.drawRect(c.right, c.top, screenPhoto.right, c.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(minSize / 16);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(c, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layoutPhoto();
                RectF c = CropMath.getScaledCropBounds(crop, photo, screenPhoto);
                dragging = 0;
                if (y > c.top - touchSlop && y < c.bottom + touchSlop) {
                    if (Math.abs(x - c.left) < touchSlop) dragging |= LEFT;
                    else if (Math.abs(x - c.right) < touchSlop) dragging |= RIGHT;
                }
                if (x > c.left - touchSlop && x < c.right + touchSlop) {
                    if (Math.abs(y - c.top) < touchSlop) dragging |= TOP;
                    else if (Math.abs(y - c.bottom) < touchSlop) dragging |= BOTTOM;
                }
                if (dragging == 0 && c.contains(x, y)) {
                    dragging = MOVE;
                }
                lastX = x;
                lastY = y;
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
                moveBy((x - lastX) / scale, (y - lastY) / scale);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                dragging = 0;
                return true;
        }
    }

    /** Moves the dragged edges (or the whole rectangle) by dx, dy bitmap pixels. */
    private void moveBy(float dx, float dy) {
        float min = minSize / scale;
        if (dragging == MOVE) {
            dx = Math.max(photo.left - crop.left, Math.min(photo.right - crop.right, dx));
            dy = Math.max(photo.top - crop.top, Math.min(photo.bottom - crop.bottom, dy));
            crop.offset(dx, dy);
            return;
        }
        if ((dragging & LEFT) != 0) {
            crop.left = Math.max(photo.left, Math.min(crop.right - min, crop.left + dx));
        }
        if ((dragging & RIGHT) != 0) {
            crop.right = Math.min(photo.right, Math.max(crop.left + min, crop.right + dx));
        }
        if ((dragging & TOP) != 0) {
            crop.top = Math.max(photo.top, Math.min(crop.bottom - min, crop.top + dy));
        }
        if ((dragging & BOTTOM) != 0) {
            crop.bottom = Math.min(photo.bottom, Math.max(crop.top + min, crop.bottom + dy));
        }
    }
}
