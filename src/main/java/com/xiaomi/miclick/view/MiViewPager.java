/*
 * The main screen's pager of the combo, gesture-list and sprite pages.
 */
package com.xiaomi.miclick.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MiViewPager extends ViewPager {

    public MiViewPager(Context context) {
        super(context);
    }

    public MiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPage(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
