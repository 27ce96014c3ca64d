/*
 * Finishes the support-based base activity when its top back area is clicked.
 */
package com.xiaomi.miclick.activity;

import android.view.View;

class BaseSupportBackClickListener implements View.OnClickListener {
    final BaseSupportActivity activity;

    BaseSupportBackClickListener(BaseSupportActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
