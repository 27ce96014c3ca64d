/*
 * Closes the intro activity with finish when the attached view is clicked.
 */
package com.xiaomi.miclick.activity;

import android.view.View;

class SpriteIntroFinishListener implements View.OnClickListener {
    final SpriteIntroActivity activity;

    SpriteIntroFinishListener(SpriteIntroActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
