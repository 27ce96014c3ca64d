/*
 * Sets up the FAQ entry as a single icon row with a title, an icon and an expand arrow, the switch
 * hidden and a long divider. prepareHolder attaches FaqClickListener and binds the holder before
 * initView fills it.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.view.SettingItemHolder;

final class FaqSettingHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("text");
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");

        text.setText(R.string.faq_title);
        icon.setImageResource(R.drawable.faq);
        // INVISIBLE keeps the switch's space in the layout.
        checkBox.setVisibility(View.INVISIBLE);

        ImageView arrowView = holder.getImageView("expand");
        arrowView.setVisibility(View.VISIBLE);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider_line_long);
        divider.setVisibility(View.VISIBLE);
    }

    /**
     * Empty, because no description row is ever produced: prepareHolder returns null for every
     * type but 1.
     */
    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {

    }

    @Override
    public UserConfiguration.SettingViewHolder prepareHolder(View row, int rowType) {
        if (rowType == 1) {
            row.setOnClickListener(new FaqClickListener(this));
            return SettingItemHolder.bindIconRow(row);
        } else {
            return null;
        }
    }
}
