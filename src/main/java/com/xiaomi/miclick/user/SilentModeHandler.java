/*
 * Binds the silent-mode entry: an icon row with the switch hidden and an expand arrow, whose tap
 * opens the silent-mode screen through SilentModeClickListener, and a description row.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.view.SettingItemHolder;

/**
 * Row type 1 gets the icon holder plus the tap listener and is filled by initView, type 2 gets the
 * description holder filled by initDescView, and other types get null. The switch is not used
 * here; the row acts only as a link.
 */
final class SilentModeHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("text");
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");

        text.setText(R.string.setting_silent_mode);
        icon.setImageResource(R.drawable.setting_icon_click);
        // INVISIBLE, not GONE, so the hidden switch still takes its space and this row keeps the
        // layout of rows that show one.
        checkBox.setVisibility(View.INVISIBLE);

        ImageView arrowView = holder.getImageView("expand");
        arrowView.setVisibility(View.VISIBLE);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("desc");
        text.setText(R.string.setting_silent_mode_desc);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public UserConfiguration.SettingViewHolder prepareHolder(View row, int rowType) {
        if (rowType == 1) {
            // Attached while the holder is made, not in initView, so filling the row again does
            // not replace the listener.
            row.setOnClickListener(new SilentModeClickListener(this));
            return SettingItemHolder.bindIconRow(row);
        } else if (rowType == 2) {
            return SettingItemHolder.bindDescRow(row);
        } else {
            return null;
        }
    }
}
