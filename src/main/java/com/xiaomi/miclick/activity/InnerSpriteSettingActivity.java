/*
 * Shows an on/off switch for the inner sprite and a list of its settings, and keeps the two in
 * step. The switch state lives in default shared preferences as an int under
 * "inner_sprite_enable", where 1 means on and anything else means off, with 0 when the key is
 * absent. onCreate reads this value. onCheckedChanged writes it and reapplies the enabled look
 * through updateSettingsState.
 */
package com.xiaomi.miclick.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.SettingListAdapter;
import com.xiaomi.miclick.core.gesture.ShareData;
import com.xiaomi.miclick.user.InnerSpriteConfiguration;
import com.xiaomi.miclick.util.ViewUtil;

import java.util.ArrayList;

/**
 * Manage Sprite Config Panel 功能设置界面
 * 
 * @addtogroup Activity
 * @{
 */
public class InnerSpriteSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_settings);
        gestureText.setText(R.string.setting_inner_sprite);
        countIcon.setVisibility(View.GONE);
        Switch checkbox = (Switch) findViewById(android.R.id.checkbox);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean enabled = sp.getInt("inner_sprite_enable", 0) == 1;
        checkbox.setChecked(enabled);
        loadSettingList();
        updateSettingsState(enabled);
        // The listener is attached only after setChecked and the first updateSettingsState, so
        // restoring the saved value does not fire onCheckedChanged and rewrite the preference.
        checkbox.setOnCheckedChangeListener(this);
    }

    /**
     * When off, the disable_mask view is shown over the list and the list's children are disabled.
     * When on, the mask is hidden and the children are enabled again.
     */
    private void updateSettingsState(boolean enabled) {
        if (enabled) {
            findViewById(R.id.disable_mask).setVisibility(View.GONE);
            ViewUtil.setChildrenEnabled((ListView) findViewById(R.id.inner_settings_list), true);
        } else {
            findViewById(R.id.disable_mask).setVisibility(View.VISIBLE);
            ViewUtil.setChildrenEnabled((ListView) findViewById(R.id.inner_settings_list), false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).edit();
        editor.putInt("inner_sprite_enable", isChecked ? 1 : 0);
        // commit writes synchronously, so the new value is stored before the list state is
        // updated.
        editor.commit();
        updateSettingsState(isChecked);
    }

    private void loadSettingList() {
        ListView list = (ListView) findViewById(R.id.inner_settings_list);
        // The adapter is built only once, so a second call keeps the existing model.
        if (list.getAdapter() == null) {
            ArrayList<ShareData> model = InnerSpriteConfiguration.generateSettingListModel();
            list.setAdapter(new SettingListAdapter(this, 0, model));
        }
    }
}
/** @} */
