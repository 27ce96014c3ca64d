/*
 * Stores every change of the reader switch as InnerSpriteConfiguration's reader state.
 */
package com.xiaomi.miclick.user;

import android.widget.CompoundButton;

class ReaderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReaderHandler owner;

    ReaderCheckListener(ReaderHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        InnerSpriteConfiguration.getInstance().setReaderState(isChecked);
    }
}
