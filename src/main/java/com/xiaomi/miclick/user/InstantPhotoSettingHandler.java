/*
 * Binds the instant-photo toggle, whose switch reflects UserConfiguration.wantFocus and saves
 * changes through InstantPhotoCheckListener, along with a description row. prepareHolder selects
 * the holder by row type (1 icon, 2 description, else null), and initView or initDescView then
 * populates it.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.view.SettingItemHolder;

final class InstantPhotoSettingHandler implements UserConfiguration.SettingHandler {

    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        ImageView icon = holder.getImageView("icon");
        // The visibility of the switch and of any expand arrow is not set here, so the row keeps
        // whatever its layout or an earlier bind left.
        Switch checkBox = (Switch) holder.getView("switch");
        TextView text = holder.getTextView("text");

        icon.setImageResource(R.drawable.setting_instant_photo);
        text.setText(R.string.setting_instant_photo_text);

        // Removed before setChecked, which fires an attached listener on a state change and would
        // re-save the value just read.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(UserConfiguration.getInstance().
                wantFocus(MiClickApp.getInstance()));
        checkBox.setOnCheckedChangeListener(new InstantPhotoCheckListener(this));

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("desc");
        text.setText(R.string.setting_instant_photo_desc);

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
}
