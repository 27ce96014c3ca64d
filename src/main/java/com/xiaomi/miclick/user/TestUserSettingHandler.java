/*
 * Configures a settings row that shows a title, an icon and an expand arrow with the switch
 * hidden, and makes the row open a web page when tapped. prepareHolder runs first to attach the
 * click listener and bind the holder, then initView fills that holder; only row type 1 is
 * supported.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.view.SettingItemHolder;

final class TestUserSettingHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("text");
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");

        text.setText(R.string.test_user_entry);

        icon.setImageResource(R.drawable.tester);

        // INVISIBLE keeps the switch's layout space, unlike GONE.
        checkBox.setVisibility(View.INVISIBLE);

        ImageView arrowView = holder.getImageView("expand");
        arrowView.setVisibility(View.VISIBLE);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider_line_long);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {

    }

    @Override
    public UserConfiguration.SettingViewHolder prepareHolder(View row, int rowType) {
        // Other row types get null, so the caller must not ask for a description row here.
        if (rowType == 1) {
            row.setOnClickListener(new TestUserClickListener(this));
            return SettingItemHolder.bindIconRow(row);
        } else {
            return null;
        }
    }
}
