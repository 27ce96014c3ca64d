/*
 * Binds the proximity toggle, whose switch starts from UserConfiguration.wantProximity and whose
 * changes are saved by ProximityCheckListener, plus the matching description row. prepareHolder
 * maps row type 1 to the icon holder and 2 to the description holder, returning null otherwise,
 * and initView or initDescView then fills that holder.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.view.SettingItemHolder;

final class ProximitySettingHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");
        TextView text = holder.getTextView("text");

        icon.setImageResource(R.drawable.setting_proximity);
        text.setText(R.string.setting_proximity_text);

        // Clearing the listener first stops setChecked from invoking a listener still attached
        // from an earlier bind and writing the loaded value back.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(UserConfiguration.getInstance().
                wantProximity(MiClickApp.getInstance()));
        // Re-attached only after the stored state is shown.
        checkBox.setOnCheckedChangeListener(new ProximityCheckListener(this));

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public UserConfiguration.SettingViewHolder prepareHolder(View row, int rowType) {
        if (rowType == 1) {
            return SettingItemHolder.bindIconRow(row);
        } else if (rowType == 2) {
            return SettingItemHolder.bindDescRow(row);
        } else {
            return null;
        }
    }

    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("desc");
        text.setText(R.string.setting_proximity_desc);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }
}
