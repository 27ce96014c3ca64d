/*
 * Told by ViewfinderView where its framing rect lies once the view has been laid out.
 */
package com.miui.barcodescanner.view;

import android.graphics.Rect;

public interface FramingRectLayoutListener {
    void onFramingRectDefined(Rect framingRect);
}
