/*
 * Keeps the carousel looping and its dots in step. Once scrolling stops, it reads the current page
 * and jumps without animation from a padding page at either end to the matching real page. It then
 * lights the dot for the resulting page.
 */
package com.xiaomi.miclick.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MainListFragment fragment;

    PageChangeListener(MainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int index = fragment.bannerPager.getCurrentItem();
            int dotIndex = index - 1;
            // Wrap around at the padding pages on both ends
            if (index == fragment.bannerPager.getAdapter().getCount() - 1) {
                fragment.bannerPager.setCurrentItem(1, false);
                dotIndex = 0;
            } else if (index == 0) {
                fragment.bannerPager.setCurrentItem(fragment.bannerPager.getAdapter().getCount() - 2, false);
                dotIndex = fragment.dotViews.length - 1;
            }
            fragment.highlightDot(dotIndex);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }
}
