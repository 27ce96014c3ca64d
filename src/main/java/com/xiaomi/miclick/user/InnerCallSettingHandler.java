/*
 * Binds the call toggle backed by InnerSpriteConfiguration: an icon row whose visible switch shows
 * the stored call state and whose expand arrow is hidden, and a description row. prepareHolder
 * chooses the holder from the row type, then initView or initDescView fills it; toggling the
 * switch reaches InnerCallCheckListener, which stores the new state.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.view.SettingItemHolder;

final class InnerCallSettingHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("text");
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");

        text.setText(R.string.setting_inner_call_title);
        icon.setImageResource(R.drawable.call_2x);
        // Set explicitly since other handlers make the "switch" view INVISIBLE or GONE in the same
        // kind of icon row.
        checkBox.setVisibility(View.VISIBLE);

        // Clearing the listener keeps setChecked from firing a stale listener and writing the
        // loaded state back.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(InnerSpriteConfiguration.getInstance().getCallState());
        checkBox.setOnCheckedChangeListener(new InnerCallCheckListener(this));

        ImageView arrowView = holder.getImageView("expand");
        arrowView.setVisibility(View.INVISIBLE);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("desc");
        text.setText(R.string.setting_inner_call_desc);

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
