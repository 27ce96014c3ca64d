/*
 * Stores every change of the call switch into InnerSpriteConfiguration's call state; unlike the
 * UserConfiguration setters, no Context is passed.
 */
package com.xiaomi.miclick.user;

import android.widget.CompoundButton;

class InnerCallCheckListener implements CompoundButton.OnCheckedChangeListener {
    final InnerCallSettingHandler owner;

    InnerCallCheckListener(InnerCallSettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        InnerSpriteConfiguration.getInstance().setCallState(isChecked);
    }
}
