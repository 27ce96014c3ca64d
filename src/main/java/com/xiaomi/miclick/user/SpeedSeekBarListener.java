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

    SpeedSeekBarListener(SpeedHandler speedhandler, int i) {
        handler = speedhandler;
        offset = i;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // the speed is the offset minus the seek bar progress
        long l = offset - i;
        UserConfiguration.getInstance().setSeekbarClickSpeed(MiClickApp.getInstance(), l);
        UserConfiguration.getInstance().setClickSpeed(MiClickApp.getInstance(), l);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
