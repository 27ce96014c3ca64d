/*
 * Shows a screenshot in a crop view and reports the outcome to listeners through a local broadcast
 * with the screenshot_crop_complete_action action. File paths come from intent extras; the source
 * is decoded into a bitmap and handed to the crop view. Cancel and Back broadcast a false result.
 * Confirm maps the on-screen crop to bitmap coordinates and hands the work to a BitmapCropTask,
 * and the saving flag blocks repeated starts.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.android.camera.crop.CropMath;
import com.android.camera.crop.CropView;
import com.xiaomi.miclick.R;

import java.io.File;

public class EditScreenshotAcitivity extends Activity implements View.OnClickListener {

    private String screenshotFolder;
    private String sourceFile, destFile;

    private CropView cropView;
    private TextView cancelButton;
    private Bitmap bitmap;
    private boolean saving = false;
    private TextView confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        screenshotFolder = intent.getStringExtra("screenshot_folder");
        sourceFile = intent.getStringExtra("screenshot_source_file");
        destFile = intent.getStringExtra("screenshot_dst_file");
        setContentView(R.layout.edit_screenshot);

        cropView = (CropView) findViewById(R.id.crop_view);
        bitmap = BitmapFactory.decodeFile(sourceFile);

        // Full-image rectangle in bitmap pixels; for example, a 1080x1920 image gives
        // (0,0,1080,1920). It is passed to the crop view as both rectangle arguments.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        cropView.initialize(bitmap, rect, rect, 0);

        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            // Cancel reports false without a file extra and closes the screen.
            Intent intent = new Intent("screenshot_crop_complete_action");
            intent.putExtra("screenshot_crop_result", false);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        } else if (v == confirmButton) {
            // ignore further taps while the crop task is running
            if (!saving) {
                // Set before the task starts and never reset in this class, so only one crop runs
                // per screen.
                saving = true;

                // The crop is scaled from the view's photo space into this bitmap-sized rectangle;
                // dst is null when the view has no crop or photo yet.
                RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                RectF dst = mapCropRect(rect);
                Uri uri = Uri.fromFile(new File(sourceFile));
                Uri saved = Uri.fromFile(new File(destFile));
                BitmapCropTask cropTask = new BitmapCropTask(this, uri, saved, dst, rect, rect);
                cropTask.execute(bitmap);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes through the superclass first, then sends the same false result as cancel.
        super.onBackPressed();
        Intent intent = new Intent("screenshot_crop_complete_action");
        intent.putExtra("screenshot_crop_result", false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Delegates to CropMath with the view's crop and photo rectangles and returns null if either
     * is missing.
     */
    private RectF mapCropRect(RectF inputRect) {
        RectF crop = cropView.getCrop();
        RectF photo = cropView.getPhoto();
        if (crop != null && photo != null) {
            return CropMath.getScaledCropBounds(crop, photo, inputRect);
        }
        return null;
    }

    /**
     * Broadcasts success or failure together with the destination path, then closes the screen.
     */
    void sendResult(boolean success) {
        Intent intent = new Intent("screenshot_crop_complete_action");
        intent.putExtra("screenshot_crop_result", success);
        intent.putExtra("screenshot_crop_file", destFile);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

}
