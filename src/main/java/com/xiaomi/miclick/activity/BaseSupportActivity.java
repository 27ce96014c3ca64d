/*
 * Builds the same frame as BaseActivity on a different base class. onCreate sets the base layout,
 * finds the action bar's views and wires the back area to finish. The setContentView overloads add
 * a subclass's layout into the content area, so super.onCreate must run before them.
 */
package com.xiaomi.miclick.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.miclick.R;

public class BaseSupportActivity extends android.support.v4.app.FragmentActivity {
    protected View actionView;
    protected ImageView countIcon;
    protected FrameLayout contentLayout;
    protected TextView gestureText;
    protected ImageView topBack;
    protected View topBackArea;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes straight to the superclass; the override here would use contentLayout before it is
        // assigned.
        super.setContentView(R.layout.base_activity_layout);
        this.actionView = findViewById(R.id.layout_action_view);
        this.contentLayout = (FrameLayout) findViewById(R.id.layout_content);
        this.gestureText = (TextView) this.actionView.findViewById(R.id.gesture_text);
        this.countIcon = (ImageView) this.actionView.findViewById(R.id.count_icon);
        this.topBack = (ImageView) this.actionView.findViewById(R.id.top_back);
        this.topBackArea = this.actionView.findViewById(R.id.top_back_area);
        this.topBackArea.setOnClickListener(new BaseSupportBackClickListener(this));
    }

    public void setContentView(int layoutResID) {
        // The inflated root is added to fill contentLayout both ways; every
        // call adds one more child rather than replacing the last.
        this.contentLayout.addView(LayoutInflater.from(this).inflate(layoutResID, this.contentLayout, false), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setContentView(View view) {
        this.contentLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
