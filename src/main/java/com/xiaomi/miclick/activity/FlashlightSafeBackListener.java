/*
 * Closes the safe flashlight activity with finish when its back view is clicked.
 */
package com.xiaomi.miclick.activity;

import android.view.View;

class FlashlightSafeBackListener implements View.OnClickListener {
    final FlashlightSafeActivity activity;

    FlashlightSafeBackListener(FlashlightSafeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
