/*
 * Opens SettingToolbarActivity when the toolbar settings row is tapped, starting it from the
 * Activity that owns the row.
 */
package com.xiaomi.miclick.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xiaomi.miclick.activity.SettingToolbarActivity;

class ToolbarClickListener implements View.OnClickListener {
    final ToolbarSettingHandler owner;
    final View view;

    ToolbarClickListener(ToolbarSettingHandler owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Throws ClassCastException if the stored row's Context is not an Activity.
        Activity activity = (Activity) view.getContext();
        Intent intent = new Intent(view.getContext(), SettingToolbarActivity.class);
        activity.startActivity(intent);
    }
}
