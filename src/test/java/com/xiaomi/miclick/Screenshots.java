/*
 * Renders a view into an ARGB bitmap of its current size and writes it as a full-quality PNG,
 * creating the file's parent directories first.
 */
package com.xiaomi.miclick;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a laid-out view into a PNG (needs @GraphicsMode(NATIVE) for real pixels). */
public final class Screenshots {
    private Screenshots() {
    }

    public static File save(View view, File out) throws IOException {
        // The view must be laid out, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = out.getAbsoluteFile().getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
