/*
 * Binds the keep-alive toggle: an icon row whose switch shows UserConfiguration.wantKeepAlive and
 * saves edits through KeepAliveCheckListener, plus a description row. prepareHolder returns the
 * holder for row type 1 or 2 and null for anything else, and the matching init method fills it
 * afterwards.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.view.SettingItemHolder;

final class KeepAliveSettingHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        ImageView icon = holder.getImageView("icon");
        // The switch's visibility is never set here, so it keeps whatever state the row's layout
        // or an earlier bind gave it.
        Switch checkBox = (Switch) holder.getView("switch");
        TextView text = holder.getTextView("text");

        icon.setImageResource(R.drawable.setting_keeplive);
        text.setText(R.string.setting_keeplive_text);

        // Detach before setChecked, since an attached listener would fire on the state change and
        // save the value just loaded.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(UserConfiguration.getInstance().
                wantKeepAlive(MiClickApp.getInstance()));
        checkBox.setOnCheckedChangeListener(new KeepAliveCheckListener(this));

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
        text.setText(R.string.setting_keeplive_desc);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }
}
