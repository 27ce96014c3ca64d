/*
 * Lists the press counts the user can add a gesture for and opens the task screen for the chosen
 * count. onCreate fills the adapter with counts 1 to 10 followed by 0. onStart marks the counts
 * already in use from the caller's extra list. A click on an unused count starts TasksActivity and
 * closes this screen.
 */
package com.xiaomi.miclick.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.GestureAdapter;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.model.PressEvent;
import com.xiaomi.miclick.core.model.PressEventFactory;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.MiuiHelper;

import java.util.ArrayList;

public class AddGesturesActivity extends BaseActivity implements ListView.OnItemClickListener {

    private ListView gestureList;
    private GestureAdapter gestureAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gestures);

        gestureList = (ListView) findViewById(R.id.gestures);

        // Capacity 11 matches the ten counts plus the trailing 0.
        ArrayList<Integer> gestures = new ArrayList<>(11);
        for (int i = 1; i <= 10; i++) {
            gestures.add(i);
        }
        gestures.add(0);

        gestureAdapter = new GestureAdapter(this, R.layout.gesture_item, gestures);

        this.gestureList.setAdapter(gestureAdapter);
        this.gestureList.setOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        gestureText.setText(R.string.add);
        findViewById(R.id.top_delimiter).setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        // Counts already configured, supplied by the caller; onItemClick calls contains on this
        // list, so the extra must be present.
        gestureAdapter.selectedGestures = intent.getIntegerArrayListExtra("extra_press_count");
        gestureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int pressCount = gestureAdapter.getItem(position);

        // Count 0 depends on the mode the helper checks; when that mode is unavailable, the user
        // sees the unsupported dialog and stays on this screen.
        if (pressCount == 0 && !MiuiHelper.isMikeyModeAvailable(MiClickApp.instance)) {
            MiuiHelper.showUnsupportedDialog(this);
            return;
        }

        // Counts already in use are ignored without feedback, and the screen stays open.
        if (!gestureAdapter.selectedGestures.contains(pressCount)) {
            openTasksForGesture(pressCount);
            finish();
        }
    }

    private void openTasksForGesture(int pressCount) {
        assert pressCount > 0;

        PressEvent pressEvent = PressEventFactory.createPressEvent(pressCount);
        TasksActivity.startFromAdd(this, pressEvent, "", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPage(this, "add_gestures_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.flushData();
    }
}
