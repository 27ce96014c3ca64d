/*
 * Sets up the feedback entry, an icon row with a title, an icon, an expand arrow and a long
 * divider, whose tap opens a web page through FeedbackClickListener.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.view.SettingItemHolder;

final class FeedbackSettingHandler implements UserConfiguration.SettingHandler {

    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("text");
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");

        text.setText(R.string.setting_feedback);
        icon.setImageResource(R.drawable.setting_feedback);
        // GONE drops the switch from the layout, unlike the INVISIBLE used by the other link rows.
        checkBox.setVisibility(View.GONE);

        ImageView arrowView = holder.getImageView("expand");
        arrowView.setVisibility(View.VISIBLE);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider_line_long);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {

    }

    /**
     * rowType is ignored: every row gets the icon holder and the click listener, and initDescView
     * leaves description rows unchanged.
     */
    @Override
    public UserConfiguration.SettingViewHolder prepareHolder(View row, int rowType) {
        row.setOnClickListener(new FeedbackClickListener(this));
        return SettingItemHolder.bindIconRow(row);
    }
}
