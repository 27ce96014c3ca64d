/*
 * Stand-in for the scanner's decode loop, written from CaptureActivity's calls: it asks the camera
 * for one preview frame at a time, decodes it with zxing's MultiFormatReader on a worker thread
 * and gives the first result, with a grey thumbnail of the frame, to
 * CaptureActivity.handleDecode on the main thread. A frame without a code is dropped and the next
 * one asked for; after a result no more frames are asked for. quit() stops the loop.
 */
package com.scanner.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.miui.barcodescanner.activity.CaptureActivity;
import com.scanner.camera.CameraController;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureHandler extends Handler {
    private static final int DECODE = 1;
    private static final int DECODED = 2;
    private static final int NOT_FOUND = 3;

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private boolean running = true;

    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        };
        activity.drawViewfinder();
        CameraController.get().requestPreviewFrame(decodeHandler, DECODE);
    }

    /**
     * Runs on the worker thread.
     */
    private void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
                width, height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (result == null) {
            sendEmptyMessage(NOT_FOUND);
            return;
        }
        Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        Message message = obtainMessage(DECODED, result);
        Bundle bundle = new Bundle();
        bundle.putParcelable("barcode_bitmap", thumbnail);
        message.setData(bundle);
        message.sendToTarget();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == DECODED) {
            activity.handleDecode((Result) message.obj, (Bitmap) message.getData().getParcelable("barcode_bitmap"));
        } else if (message.what == NOT_FOUND) {
            CameraController.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    public void quit() {
        running = false;
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            // go on
        }
        removeMessages(DECODED);
        removeMessages(NOT_FOUND);
    }
}
