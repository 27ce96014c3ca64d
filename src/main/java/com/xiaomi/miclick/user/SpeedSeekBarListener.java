/*
 * Turns seek bar movement into a click speed and saves it both as the seek bar value and as the
 * click speed, which UserConfiguration clamps on its own.
 */
package com.xiaomi.miclick.user;

import android.widget.SeekBar;

import com.xiaomi.miclick.application.MiClickApp;

class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SpeedHandler handler;
    final int offset;

    SpeedSeekBarListener(SpeedHandler handler, int offset) {
        this.handler = handler;
        this.offset = offset;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // the speed is the offset minus the seek bar progress
        long speed = offset - progress;
        UserConfiguration.getInstance().setSeekbarClickSpeed(MiClickApp.getInstance(), speed);
        UserConfiguration.getInstance().setClickSpeed(MiClickApp.getInstance(), speed);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
