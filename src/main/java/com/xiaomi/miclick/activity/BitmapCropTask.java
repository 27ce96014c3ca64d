/*
 * Crops an image off the UI thread and writes the crop as PNG. doInBackground opens the source and
 * destination Uris, gets the crop rectangle and decodes only that region. onPostExecute runs on
 * the UI thread: it closes both streams quietly and reports success through the activity's
 * sendResult. The streams live in fields because the background step opens them and the UI-thread
 * step receives them. Every failure along the way yields false instead of throwing.
 */
package com.xiaomi.miclick.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class BitmapCropTask extends AsyncTask<Bitmap, Bitmap, Boolean> {
    final EditScreenshotAcitivity activity;
    private Uri destUri;
    /**
     * Set in cropBitmap and closed in finishCrop; it can still be null there if opening
     * failed.
     */
    private InputStream inputStream;

    /**
     * cropRect, imageBounds and limitRect are only passed to getScaledCropBounds, whose result
     * gives the pixel region.
     */
    private RectF cropRect;
    private RectF imageBounds;
    private RectF limitRect;
    private OutputStream outputStream;
    private Uri sourceUri;

    protected Boolean doInBackground(Bitmap... params) {
        // Runs on the AsyncTask worker thread; its Boolean goes to onPostExecute.
        return cropBitmap(params);
    }

    protected void onPostExecute(Boolean result) {
        finishCrop(result);
    }

    public BitmapCropTask(EditScreenshotAcitivity activity, Uri sourceUri, Uri destUri, RectF cropRect, RectF imageBounds, RectF limitRect) {
        this.activity = activity;
        this.sourceUri = sourceUri;
        this.destUri = destUri;
        this.cropRect = cropRect;
        this.imageBounds = imageBounds;
        this.limitRect = limitRect;
    }

    protected Boolean cropBitmap(Bitmap... params) {
        BitmapRegionDecoder regionDecoder;
        Boolean success = false;
        try {
            // A source or destination that cannot be opened raises FileNotFoundException, which
            // ends the task with false.
            this.inputStream = this.activity.getContentResolver().openInputStream(this.sourceUri);
            this.outputStream = this.activity.getContentResolver().openOutputStream(this.destUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // The resolver may return null streams; either one being null ends the task with false.
        if (this.inputStream == null || this.outputStream == null) {
            return success;
        }
        RectF trueCropRect = com.android.camera.crop.CropMath.getScaledCropBounds(this.cropRect, this.imageBounds, this.limitRect);
        // A null rectangle from getScaledCropBounds means nothing can be cropped.
        if (trueCropRect == null) {
            return false;
        }
        Rect region = new Rect();
        // roundOut widens to whole pixels, taking the floor of left and top and the ceiling of
        // right and bottom. So (10.2, 20.7, 110.5, 220.1) becomes (10, 20, 111, 221), a region 101
        // by 201 pixels.
        trueCropRect.roundOut(region);
        // An empty or inverted region is refused before any decoding.
        if (region.width() <= 0 || region.height() <= 0) {
            return false;
        }
        Bitmap croppedImage = null;
        try {
            regionDecoder = BitmapRegionDecoder.newInstance(this.inputStream, true);
        } catch (IOException e) {
            // A failed decoder setup leaves regionDecoder null, which leads to the full-image
            // fallback below.
            e.printStackTrace();
            regionDecoder = null;
        }
        if (regionDecoder != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            croppedImage = regionDecoder.decodeRegion(region, options);
            // The decoder is recycled once its single region has been read.
            regionDecoder.recycle();
        }
        if (croppedImage == null) {
            // Fallback: decode the whole image and cut the same rectangle out with createBitmap. The
            // region decoder has read the stream, so the source is opened again.
            com.android.camera.crop.CropMath.closeSilently(this.inputStream);
            try {
                this.inputStream = this.activity.getContentResolver().openInputStream(this.sourceUri);
            } catch (FileNotFoundException e) {
                this.inputStream = null;
            }
            Bitmap fullImage = this.inputStream != null ? BitmapFactory.decodeStream(this.inputStream) : null;
            if (fullImage != null) {
                croppedImage = Bitmap.createBitmap(fullImage, region.left, region.top, region.width(), region.height());
            }
        }
        if (croppedImage == null) {
            return false;
        }
        // The result is whatever compress reports for writing the PNG into the destination stream.
        if (croppedImage.compress(Bitmap.CompressFormat.PNG, 100, this.outputStream)) {
            return true;
        }
        return false;
    }

    protected void finishCrop(Boolean success) {
        // Both streams are closed whatever the result, including after an early false.
        super.onPostExecute(success);
        com.android.camera.crop.CropMath.closeSilently(this.inputStream);
        com.android.camera.crop.CropMath.closeSilently(this.outputStream);
        this.activity.sendResult(success);
    }
}
