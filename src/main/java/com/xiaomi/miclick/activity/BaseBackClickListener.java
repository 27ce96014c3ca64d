/*
 * Finishes the base activity when its top back area is clicked.
 */
package com.xiaomi.miclick.activity;

import android.view.View;

class BaseBackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
