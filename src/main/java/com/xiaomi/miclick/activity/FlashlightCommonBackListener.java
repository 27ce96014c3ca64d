/*
 * Closes the common flashlight activity with finish when the back view is clicked.
 */
package com.xiaomi.miclick.activity;

import android.view.View;

class FlashlightCommonBackListener implements View.OnClickListener {
    final FlashlightCommonActivity activity;

    FlashlightCommonBackListener(FlashlightCommonActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
