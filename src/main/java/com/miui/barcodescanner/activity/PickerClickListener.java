/*
 * Opens the image chooser for the scanner's picker button; CaptureActivity gets the picked image
 * back as request 100.
 */
package com.miui.barcodescanner.activity;

import android.content.Intent;
import android.view.View;

class PickerClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    PickerClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 100);
    }
}
