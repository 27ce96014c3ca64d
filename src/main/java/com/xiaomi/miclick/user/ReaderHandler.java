/*
 * Binds the reader toggle of the inner-sprite list: an icon row whose switch shows
 * InnerSpriteConfiguration's reader state and stores changes through ReaderCheckListener, and a
 * description row.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.view.SettingItemHolder;

/**
 * prepareHolder picks the holder by row type: 1 binds the icon row that initView fills, 2 the text
 * row that initDescView fills, and any other type gets null. Both fill methods set their divider
 * image and show it.
 */
final class ReaderHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("text");
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");

        text.setText(R.string.setting_inner_reader_title);
        icon.setImageResource(R.drawable.reader_2x);
        checkBox.setVisibility(View.VISIBLE);

        // Detaching first means setChecked, when it moves the switch to the stored state, does not
        // reach ReaderCheckListener and write that same state back; the listener is attached again
        // only afterwards.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(InnerSpriteConfiguration.getInstance().getReaderState());
        checkBox.setOnCheckedChangeListener(new ReaderCheckListener(this));

        // This row has no click listener, so its expand arrow is hidden; INVISIBLE keeps the
        // arrow's space in the layout.
        holder.getImageView("expand").setVisibility(View.INVISIBLE);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("desc");
        text.setText(R.string.setting_inner_reader_desc);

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
