/*
 * Writes each change of the proximity switch to UserConfiguration.setWantProximity, passing the
 * application object as Context along with the new state.
 */
package com.xiaomi.miclick.user;

import android.widget.CompoundButton;

import com.xiaomi.miclick.application.MiClickApp;

class ProximityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ProximitySettingHandler owner;

    ProximityCheckListener(ProximitySettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Called for programmatic changes too while attached.
        UserConfiguration.getInstance().
                setWantProximity(MiClickApp.getInstance(), isChecked);
    }
}
