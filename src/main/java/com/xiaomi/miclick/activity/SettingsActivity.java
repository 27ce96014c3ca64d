/*
 * Shows the list of settings built by UserConfiguration.generateSettingListModel, and closes when
 * the top back area is touched. The list is loaded in onResume, but the adapter is created only
 * the first time, so returning to the screen keeps the same model.
 */
package com.xiaomi.miclick.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.SettingListAdapter;
import com.xiaomi.miclick.core.gesture.ShareData;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AnalyticsHelper;

import java.util.ArrayList;

/**
 * 点击按钮弹出的Panel，包含多个选项的跳转
 * 
 * @addtogroup Activity
 * @{
 */
public class SettingsActivity extends BaseActivity implements View.OnTouchListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBackArea.setOnTouchListener(this);
        gestureText.setText(R.string.settings);
        setContentView(R.layout.settings);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSettingList();
        AnalyticsHelper.trackPage(this, "setting_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.flushData();
    }

    private void loadSettingList() {
        ListView list = (ListView) findViewById(R.id.settings_list);
        if (list.getAdapter() == null) {
            ArrayList<ShareData> model = UserConfiguration.generateSettingListModel();
            list.setAdapter(new SettingListAdapter(this, 0, model));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch that reaches this listener is consumed by returning true. A touch on
        // topBackArea closes the screen on its first event, before any release.
        if (v == topBackArea) {
            finish();
        }
        return true;
    }
}
/** @} */
