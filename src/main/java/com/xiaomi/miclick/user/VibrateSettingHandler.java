/*
 * Binds the vibration-feedback toggle of the settings list: an icon row whose switch mirrors
 * UserConfiguration's feedback flag and writes changes back through VibrateCheckListener, plus a
 * description row. prepareHolder picks the holder by row type, and initView or initDescView then
 * fills it.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.view.SettingItemHolder;

final class VibrateSettingHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");
        TextView text = holder.getTextView("text");

        icon.setImageResource(R.drawable.setting_vibrate);
        text.setText(R.string.setting_vibrate_text);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);

        // Detach the old listener first: setChecked notifies an attached listener when the state
        // changes, which would write the loaded value back or fire a listener left on this switch
        // by an earlier bind.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(UserConfiguration.getInstance().
                wantFeedback(MiClickApp.getInstance()));
        // Attached last so only later toggles reach the configuration.
        checkBox.setOnCheckedChangeListener(new VibrateCheckListener(this));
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
        text.setText(R.string.setting_vibrate_desc);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }
}
