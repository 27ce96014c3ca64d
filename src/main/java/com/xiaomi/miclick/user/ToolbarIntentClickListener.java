/*
 * Click listener that ToolbarIntentSettingHandler attaches to its toolbar icon row; each tap opens
 * SettingToolbarActivity from the tapped view's Context, and the handler is kept in owner.
 */
package com.xiaomi.miclick.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.xiaomi.miclick.activity.SettingToolbarActivity;

class ToolbarIntentClickListener implements View.OnClickListener {
    final ToolbarIntentSettingHandler owner;

    ToolbarIntentClickListener(ToolbarIntentSettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        context.startActivity(new Intent(context, SettingToolbarActivity.class));
    }
}
