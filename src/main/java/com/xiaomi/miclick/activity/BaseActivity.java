/*
 * Gives activities a shared frame. onCreate installs a base layout with a top action bar and a
 * content area, looks up the bar's views and makes the back area finish the activity. The
 * setContentView overloads then put a subclass's layout inside the content area instead of
 * replacing the frame. A subclass must therefore call super.onCreate before its own
 * setContentView.
 */
package com.xiaomi.miclick.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.miclick.R;

public class BaseActivity extends Activity {
    protected View actionView;
    protected ImageView countIcon;
    protected FrameLayout contentLayout;
    protected TextView gestureText;
    protected ImageView topBack;
    protected View topBackArea;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass method directly; this class's override would need contentLayout,
        // which is still null here.
        super.setContentView(R.layout.base_activity_layout);
        this.actionView = findViewById(R.id.layout_action_view);
        this.contentLayout = (FrameLayout) findViewById(R.id.layout_content);
        this.gestureText = (TextView) this.actionView.findViewById(R.id.gesture_text);
        this.countIcon = (ImageView) this.actionView.findViewById(R.id.count_icon);
        this.topBack = (ImageView) this.actionView.findViewById(R.id.top_back);
        this.topBackArea = this.actionView.findViewById(R.id.top_back_area);
        this.topBackArea.setOnClickListener(new BaseBackClickListener(this));
    }

    public void setContentView(int layoutResID) {
        // Inflating with attachToRoot false returns the layout root, which is added filling the
        // area in both directions. Each call adds another child, so repeated
        // calls stack views.
        this.contentLayout.addView(LayoutInflater.from(this).inflate(layoutResID, this.contentLayout, false), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View view) {
        this.contentLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
