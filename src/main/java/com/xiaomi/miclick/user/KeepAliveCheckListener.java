/*
 * Saves every change of the keep-alive switch through UserConfiguration.setWantKeepAlive, passing
 * the application object as Context along with the new checked state.
 */
package com.xiaomi.miclick.user;

import android.widget.CompoundButton;

import com.xiaomi.miclick.application.MiClickApp;

class KeepAliveCheckListener implements CompoundButton.OnCheckedChangeListener {
    final KeepAliveSettingHandler owner;

    KeepAliveCheckListener(KeepAliveSettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        UserConfiguration.getInstance().setWantKeepAlive(MiClickApp.getInstance(), isChecked);
    }
}
