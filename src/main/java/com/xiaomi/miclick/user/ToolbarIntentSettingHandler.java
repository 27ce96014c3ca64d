/*
 * Builds a toolbar icon row with the toolbar title and icon, a hidden switch, a visible expand
 * arrow and a short divider, and hooks ToolbarIntentClickListener to it. Only row type 1 gets a
 * holder and the listener; initDescView does nothing, so no description row is set up.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.view.SettingItemHolder;

final class ToolbarIntentSettingHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("text");
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");

        text.setText(R.string.setting_toolbar);

        icon.setImageResource(R.drawable.toolbar_icon);

        // INVISIBLE keeps the switch's layout space.
        checkBox.setVisibility(View.INVISIBLE);

        ImageView arrowView = holder.getImageView("expand");
        arrowView.setVisibility(View.VISIBLE);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {

    }

    @Override
    public UserConfiguration.SettingViewHolder prepareHolder(View row, int rowType) {
        // Attached here, once per prepared row, not on every initView.
        if (rowType == 1) {
            row.setOnClickListener(new ToolbarIntentClickListener(this));
            return SettingItemHolder.bindIconRow(row);
        } else {
            return null;
        }
    }
}
