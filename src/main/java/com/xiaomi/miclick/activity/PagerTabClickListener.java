/*
 * Ties a tab view to one pager page. Each click passes the page index given at construction, with
 * true, to the pager's setCurrentItem.
 */
package com.xiaomi.miclick.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
    final ActionsActivity activity;

    final ViewPager pager;
    /**
     * Fixed index sent on every click of this tab.
     */
    final int page;

    PagerTabClickListener(ActionsActivity activity, ViewPager pager, int page) {
        this.activity = activity;
        this.pager = pager;
        this.page = page;
    }

    public void onClick(View v) {
        this.pager.setCurrentItem(this.page, true);
    }
}
