/*
 * Binds the IM toggle held by InnerSpriteConfiguration in two row types: an icon row with a
 * visible switch, a hidden expand arrow and a short divider, and a description row. The switch is
 * loaded from getIMState, and each later toggle reaches InnerImCheckListener, which calls
 * setIMState; prepareHolder returns the holder for type 1 or 2 and null otherwise.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.view.SettingItemHolder;

final class InnerImSettingHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("text");
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");

        text.setText(R.string.setting_inner_im_title);
        icon.setImageResource(R.drawable.im_2x);
        // Set explicitly because other handlers hide the same "switch" view.
        checkBox.setVisibility(View.VISIBLE);

        // Removing the listener first stops setChecked from firing a listener from an earlier
        // bind, which would store the loaded state again.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(InnerSpriteConfiguration.getInstance().getIMState());
        checkBox.setOnCheckedChangeListener(new InnerImCheckListener(this));

        ImageView arrowView = holder.getImageView("expand");
        arrowView.setVisibility(View.INVISIBLE);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("desc");
        text.setText(R.string.setting_inner_im_desc);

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
