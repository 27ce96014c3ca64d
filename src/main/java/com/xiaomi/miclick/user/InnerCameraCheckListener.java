/*
 * Mirrors each toggle of the camera switch into InnerSpriteConfiguration.setCameraState with the
 * new checked value, passing no Context.
 */
package com.xiaomi.miclick.user;

import android.widget.CompoundButton;

class InnerCameraCheckListener implements CompoundButton.OnCheckedChangeListener {
    final InnerCameraSettingHandler owner;

    InnerCameraCheckListener(InnerCameraSettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        InnerSpriteConfiguration.getInstance().setCameraState(isChecked);
    }
}
