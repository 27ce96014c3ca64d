/*
 * Decodes a barcode in a picked picture (extra img_uri) with zxing and shows it on the result
 * screen with the same extras as a scan; a picture without a code toasts scan_fail. Nothing is
 * drawn here: the screen finishes at once.
 */
package com.miui.barcodescanner.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xiaomi.miclick.R;

import java.io.IOException;
import java.io.InputStream;

public class PictureDisplayActivity extends Activity {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Uri uri = getIntent().getParcelableExtra("img_uri");
        Result result = null;
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NotFoundException e) {
            // no code in the picture
        }
        if (result == null || result.getText().equals("")) {
            Toast.makeText(this, getResources().getString(R.string.scan_fail), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, ResultDisplayActivity.class);
            intent.putExtra("result", result.getText());
            intent.putExtra(CaptureActivity.typeExtra, CaptureActivity.typeOf(result.getText()));
            intent.putExtra("barcode", BarcodeFormatWrapper.toCode(result.getBarcodeFormat()));
            startActivity(intent);
        }
        finish();
    }
}
