/*
 * Binds the camera toggle stored in InnerSpriteConfiguration across two row types: an icon row
 * with a visible switch and no expand arrow, and a description row. The switch starts from
 * getCameraState and reports later changes through InnerCameraCheckListener; prepareHolder must
 * supply the holder before initView or initDescView fills it, and it returns null for unknown
 * types.
 */
package com.xiaomi.miclick.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.view.SettingItemHolder;

final class InnerCameraSettingHandler implements UserConfiguration.SettingHandler {
    @Override
    public void initView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("text");
        ImageView icon = holder.getImageView("icon");
        Switch checkBox = (Switch) holder.getView("switch");

        text.setText(R.string.setting_inner_camera_title);
        icon.setImageResource(R.drawable.camara_2x);
        checkBox.setVisibility(View.VISIBLE);

        // Without this, setChecked would call whatever listener the switch still carries and push
        // the stored value back through it.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(InnerSpriteConfiguration.getInstance().getCameraState());
        checkBox.setOnCheckedChangeListener(new InnerCameraCheckListener(this));

        ImageView arrowView = holder.getImageView("expand");
        // INVISIBLE hides the arrow but keeps its layout space.
        arrowView.setVisibility(View.INVISIBLE);

        ImageView divider = holder.getImageView("divider");
        divider.setImageResource(R.drawable.divider);
        divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDescView(UserConfiguration.SettingViewHolder holder) {
        TextView text = holder.getTextView("desc");
        text.setText(R.string.setting_inner_camera_desc);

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
