/*
 * Stand-in for CropMath of the crop library (com.android.camera.crop), which is not available as a
 * library. getScaledCropBounds maps a crop rectangle given in one rectangle's coordinates onto
 * another rectangle; closeSilently closes a stream and ignores the failure.
 */
package com.android.camera.crop;

import android.graphics.RectF;

import java.io.Closeable;
import java.io.IOException;

public class CropMath {

    /**
     * Maps crop, given in the coordinates of photo, onto display. Returns null when there is no
     * crop or photo has no area, because nothing can be mapped then.
     */
    public static RectF getScaledCropBounds(RectF crop, RectF photo, RectF display) {
        if (crop == null || photo == null || display == null
                || photo.width() <= 0 || photo.height() <= 0) {
            return null;
        }
        float scaleX = display.width() / photo.width();
        float scaleY = display.height() / photo.height();
        return new RectF(display.left + (crop.left - photo.left) * scaleX,
                display.top + (crop.top - photo.top) * scaleY,
                display.left + (crop.right - photo.left) * scaleX,
                display.top + (crop.bottom - photo.top) * scaleY);
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
