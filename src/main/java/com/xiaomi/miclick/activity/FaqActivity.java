/*
 * Shows the FAQ layout under the shared header, setting the header title in onStart. It records a
 * page view and a settings event on resume and closes when the top back area is touched.
 */
package com.xiaomi.miclick.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.util.AnalyticsHelper;

/**
 * Frequently asked questions
 */
public class FaqActivity extends BaseActivity implements View.OnTouchListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);

        topBackArea.setOnTouchListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        gestureText.setText(R.string.faq_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // analytics page and counter
        AnalyticsHelper.trackPage(this, "faq_page");
        AnalyticsHelper.trackEvent("setting", FaqActivity.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.flushData();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the back area finishes the screen, starting with the down event; returning
        // true consumes every event.
        if (v == topBackArea) {
            finish();
        }
        return true;
    }
}
