/*
 * Passes the new checked state of the IM switch to InnerSpriteConfiguration.setIMState on every
 * change while the listener is attached.
 */
package com.xiaomi.miclick.user;

import android.widget.CompoundButton;

class InnerImCheckListener implements CompoundButton.OnCheckedChangeListener {
    final InnerImSettingHandler owner;

    InnerImCheckListener(InnerImSettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        InnerSpriteConfiguration.getInstance().setIMState(isChecked);
    }
}
