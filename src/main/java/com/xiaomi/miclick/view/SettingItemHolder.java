/*
 * Keeps the child views of one settings list row in a map keyed by short names, so callers reach
 * them by name after a single lookup per row. The three static factories each read a different row
 * layout and register only their own names. An icon row gives icon, text, switch, divider and
 * expand; a description row gives desc and divider; a seek row gives seek and divider.
 */
package com.xiaomi.miclick.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.user.UserConfiguration.SettingViewHolder;

import java.util.HashMap;

public class SettingItemHolder implements SettingViewHolder {

    /**
     * Asking for a name the factory did not register returns null, and setView with an existing
     * name replaces the earlier view.
     */
    private HashMap<String, View> views = new HashMap<String, View>();

    public static SettingItemHolder bindIconRow(View item) {
        SettingItemHolder holder = new SettingItemHolder();
        View icon = item.findViewById(R.id.setting_icon);
        View text = item.findViewById(R.id.setting_text);
        View toggle = item.findViewById(R.id.setting_switch);
        View divider = item.findViewById(R.id.divider_bottom);
        View expand = item.findViewById(R.id.expand_icon);
        holder.setView("icon", icon);
        holder.setView("text", text);
        holder.setView("switch", toggle);
        holder.setView("divider", divider);
        holder.setView("expand", expand);
        return holder;
    }

    public static SettingItemHolder bindDescRow(View item) {
        SettingItemHolder holder = new SettingItemHolder();
        View desc = item.findViewById(R.id.setting_desc);
        View divider = item.findViewById(R.id.divider_bottom);
        holder.setView("divider", divider);
        holder.setView("desc", desc);
        return holder;
    }

    public static SettingItemHolder bindSeekRow(View item) {
        SettingItemHolder holder = new SettingItemHolder();
        View divider = item.findViewById(R.id.divider_bottom);
        View seek = item.findViewById(R.id.speed_selector);
        holder.setView("seek", seek);
        holder.setView("divider", divider);
        return holder;
    }

    /**
     * The cast is unchecked, so naming a view that is not a TextView throws ClassCastException;
     * getImageView behaves the same way for ImageView.
     */
    @Override
    public TextView getTextView(String name) {
        return (TextView) getView(name);
    }

    @Override
    public ImageView getImageView(String name) {
        return (ImageView) getView(name);
    }

    @Override
    public View getView(String name) {
        return views.get(name);
    }

    @Override
    public void setView(String name, View view) {
        views.put(name, view);
    }
}
