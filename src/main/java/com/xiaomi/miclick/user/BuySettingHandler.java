/*
 * Fills the purchase row of the settings list: it sets a fixed label and icon, hides the switch,
 * and shows the expand arrow and a long divider. prepareHolder attaches an AboutClickListener and
 * binds the row only for type 1 (setting) rows; for any other type, such as description rows, it
 * returns null.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.user.UserConfiguration.SettingHandler;
import com.xiaomi.miclick.user.UserConfiguration.SettingViewHolder;
import com.xiaomi.miclick.view.SettingItemHolder;

final class BuySettingHandler implements SettingHandler {
    @Override
    public void initView(SettingViewHolder holder) {
        TextView textView = holder.getTextView("text");
        ImageView imageView = holder.getImageView("icon");
        Switch switchObj = (Switch) holder.getView("switch");

        textView.setText(R.string.setting_buy);
        imageView.setImageResource(R.drawable.buy);
        // INVISIBLE rather than GONE keeps the switch's space in the layout, so this row lines up
        // with rows that show a switch.
        switchObj.setVisibility(View.INVISIBLE);
        holder.getImageView("expand").setVisibility(View.VISIBLE);
        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider_line_long);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDescView(SettingViewHolder holder) {
    }

    @Override
    public SettingViewHolder prepareHolder(View view, int type) {
        SettingItemHolder holder = null;
        if (type == 1) {
            view.setOnClickListener(new AboutClickListener(this));
            holder = SettingItemHolder.bindIconRow(view);
        }
        return holder;
    }
}
