/*
 * Writes each change of the vibration switch straight into UserConfiguration's feedback setting,
 * using the application object as Context.
 */
package com.xiaomi.miclick.user;

import android.widget.CompoundButton;

import com.xiaomi.miclick.application.MiClickApp;

class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VibrateSettingHandler owner;

    VibrateCheckListener(VibrateSettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Runs on every state change while attached, programmatic ones included.
        UserConfiguration.getInstance().
                setWantFeedback(MiClickApp.getInstance(), isChecked);
    }
}
