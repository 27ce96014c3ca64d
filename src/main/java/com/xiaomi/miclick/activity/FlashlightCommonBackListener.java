/*
 * Closes the flashlight activity with finish when the back view is clicked.
 */
package com.xiaomi.miclick.activity;

import android.view.View;

class FlashlightCommonBackListener implements View.OnClickListener {
    final FlashlightActivity activity;

    FlashlightCommonBackListener(FlashlightActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
