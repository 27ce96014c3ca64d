/*
 * Click listener that ToolbarIntentSettingHandler attaches to its icon row; each tap reads the
 * tapped view's Context, and the handler is kept in owner.
 */
package com.xiaomi.miclick.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class ToolbarIntentClickListener implements View.OnClickListener {
    final ToolbarIntentSettingHandler owner;

    ToolbarIntentClickListener(ToolbarIntentSettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        new Intent(context, null);
    }
}
