/*
 * The scan frame over the camera preview: a centred square (the framing rect, five eighths of the
 * shorter side) with a light border, everything outside it dimmed. Each layout reports the rect to
 * the listener, while one is set.
 */
package com.miui.barcodescanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect framingRect;
    private FramingRectLayoutListener listener;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFramingRectLayoutDefinedListener(FramingRectLayoutListener listener) {
        this.listener = listener;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        int side = Math.min(width, height) * 5 / 8;
        int x = (width - side) / 2;
        int y = (height - side) / 2;
        framingRect = new Rect(x, y, x + side, y + side);
        if (listener != null) {
            listener.onFramingRectDefined(framingRect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (framingRect == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, framingRect.top, paint);
        canvas.drawRect(0, framingRect.top, framingRect.left, framingRect.bottom, paint);
        canvas.drawRect(framingRect.right, framingRect.top, width, framingRect.bottom, paint);
        canvas.drawRect(0, framingRect.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(framingRect, paint);
    }
}
