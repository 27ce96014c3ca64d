/*
 * Saves each change of the instant-photo switch through UserConfiguration.setWantFocus, passing
 * the application object as the Context the setter takes.
 */
package com.xiaomi.miclick.user;

import android.widget.CompoundButton;

import com.xiaomi.miclick.application.MiClickApp;

class InstantPhotoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final InstantPhotoSettingHandler owner;

    InstantPhotoCheckListener(InstantPhotoSettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Fires on every state change while attached.
        UserConfiguration.getInstance().
                setWantFocus(MiClickApp.getInstance(), isChecked);
    }
}
