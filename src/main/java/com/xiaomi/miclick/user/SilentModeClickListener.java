/*
 * Opens SilentSettingActivity when the silent-mode row is tapped, from the row's own Context.
 */
package com.xiaomi.miclick.user;

import android.content.Intent;
import android.view.View;

import com.xiaomi.miclick.activity.SilentSettingActivity;

class SilentModeClickListener implements View.OnClickListener {
    final SilentModeHandler owner;

    SilentModeClickListener(SilentModeHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), SilentSettingActivity.class));
    }
}
