/*
 * Orders Camera.Size values by pixel area, smallest first. For example, 640x480 gives 307200 and
 * 1280x720 gives 921600, so the first sorts before the second. Equal areas compare as 0.
 */
package com.xiaomi.miclick.core.action;

import android.hardware.Camera;

import java.util.Comparator;

class PreviewSizeComparator implements Comparator {

    final CapturePhotoInstantAction action;

    PreviewSizeComparator(CapturePhotoInstantAction capturePhotoInstantAction) {
        action = capturePhotoInstantAction;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareSize((Camera.Size) obj1, (Camera.Size) obj2);
    }

    public int compareSize(Camera.Size obj1, Camera.Size obj2) {
        return obj1.width * obj1.height - obj2.width * obj2.height;
    }

}
