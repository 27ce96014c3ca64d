/*
 * Binds the click-speed setting: a seek bar row and a description row. The bar runs from 0 to
 * speed_max - speed_min, and its left end is the slowest speed: the speed is speed_max minus the
 * progress, which SpeedSeekBarListener saves on every move.
 */
package com.xiaomi.miclick.user;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.view.SettingItemHolder;

final class SpeedHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        SeekBar seek = (SeekBar) holder.getView("seek");
        Resources res = MiClickApp.getInstance().getResources();
        int max = res.getInteger(R.integer.speed_max);
        int min = res.getInteger(R.integer.speed_min);
        int offset = max;

        // Detached while the saved value is shown, so loading it writes nothing back.
        seek.setOnSeekBarChangeListener(null);
        seek.setMax(max - min);
        seek.setProgress((int) (offset - UserConfiguration.getInstance().
                getSeekbarClickSpeed(MiClickApp.getInstance())));
        seek.setOnSeekBarChangeListener(new SpeedSeekBarListener(this, offset));

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("desc");
        text.setText(R.string.setting_speed_desc);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public UserConfiguration.SettingViewHolder prepareHolder(View row, int rowType) {
        if (rowType == 1) {
            return SettingItemHolder.bindSeekRow(row);
        } else if (rowType == 2) {
            return SettingItemHolder.bindDescRow(row);
        } else {
            return null;
        }
    }
}
