/*
 * Configures the toolbar entry of the settings list, which uses two row types: an icon row with
 * the switch hidden and an expand arrow, and a description row below it. prepareHolder binds the
 * right holder per type and gives only the icon row a click listener, which opens the toolbar
 * settings screen; initView and initDescView then fill the matching holder.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.view.SettingItemHolder;

final class ToolbarSettingHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("text");
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");

        text.setText(R.string.setting_toolbar);

        icon.setImageResource(R.drawable.toolbar_icon);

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
        text.setText(R.string.setting_toolbar_desc);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public UserConfiguration.SettingViewHolder prepareHolder(View row, int rowType) {
        if (rowType == 1) {
            // The listener keeps the row itself, whose Context it later casts to Activity, so this
            // row must be inflated from an Activity.
            row.setOnClickListener(new ToolbarClickListener(this, row));
            return SettingItemHolder.bindIconRow(row);
        } else if (rowType == 2) {
            return SettingItemHolder.bindDescRow(row);
        } else {
            return null;
        }
    }
}
