/*
 * Shows a floating grid of four toolbox actions passed as a serialized list in extra_action_list.
 * onStart fills the first four grid children: EmptyAction slots get a transparent image and no
 * listener, and the other slots show their pressed icon and get a ToolboxActionClickListener
 * carrying their index. Any touch that reaches the activity outside the grid's on-screen bounds
 * finishes it.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.EmptyAction;
import com.xiaomi.miclick.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class ToolboxActivity extends Activity {

	/**
	 * 记录长度为4，EmptyAction表示空位置。
	 */
	private List<Action> actionList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.float_toolbox);

		Intent intent = getIntent();
		// The list must hold at least four items, because onStart reads indices 0 to 3 without a
		// size check.
		actionList = (ArrayList<Action>) intent
				.getSerializableExtra("extra_action_list");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getRawX();
		float y = event.getRawY();
		View toolboxInner = findViewById(R.id.toolbox_inner);
		int[] location = new int[] { 0, 0 };
		// Raw event coordinates are screen-based, so the grid's bounds are measured on screen too.
		// The comparisons are strict, so a touch exactly on the border also closes the screen.
		toolboxInner.getLocationOnScreen(location);
		int top = location[1];
		int left = location[0];
		int height = toolboxInner.getHeight();
		int width = toolboxInner.getWidth();
		if (y > top && y < top + height) {
			if (x > left && x < left + width) {
				return super.onTouchEvent(event);
			}
		}
		finish();
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();

		GridLayout toolboxGrid = (GridLayout) findViewById(R.id.toolbox_inner);
		for (int i = 0; i < 4; i++) {
			ImageView iconView = (ImageView) toolboxGrid.getChildAt(i);
			Action action = actionList.get(i);
			if (action instanceof EmptyAction) {
				iconView.setImageResource(android.R.color.transparent);
			} else {
				iconView.setImageDrawable(action.getIconPressed());
				iconView.setOnClickListener(new ToolboxActionClickListener(this,i,action));
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackPage(this, "toolbox_page");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.flushData();
	}


}
