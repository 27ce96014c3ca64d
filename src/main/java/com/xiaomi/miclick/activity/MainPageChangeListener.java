/*
 * Keeps the main screen's tabs and sprite animation in step with the pager. Each onPageSelected call
 * checks the tab matching value 0, 1 or 2. It also fetches the fragment at position 2 through
 * pagerAdapter.instantiateItem and stops or starts its fake animation.
 */
package com.xiaomi.miclick.activity;

import android.support.v4.view.ViewPager;

import com.xiaomi.miclick.fragment.MikeySpriteFragment;
import com.xiaomi.miclick.pop.MikeySpriteService;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragmentActivity activity;

    MainPageChangeListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Values other than 0, 1 and 2 change nothing. Each branch fetches the fragment again and
     * skips it when it is null.
     */
    public void onPageSelected(int position) {
        if (position == 1) {
            MikeySpriteFragment fragment = (MikeySpriteFragment) this.activity.pagerAdapter.instantiateItem(this.activity.viewPager, 2);
            if (fragment != null) {
                // Leaving value 2 stops the fake animation so it does not keep running.
                fragment.stopFakeAnimation();
            }
            this.activity.mikeyTab.setChecked(true);
        } else if (position == 2) {
            MikeySpriteFragment fragment = (MikeySpriteFragment) this.activity.pagerAdapter.instantiateItem(this.activity.viewPager, 2);
            if (fragment != null) {
                // The fake animation starts only when isSpriteShown returns false;
                // refreshSpriteState runs either way.
                if (!MikeySpriteService.isSpriteShown()) {
                    fragment.startFakeAnimation();
                }
                fragment.refreshSpriteState();
            }
            this.activity.mikeySpriteTab.setChecked(true);
        } else if (position == 0) {
            MikeySpriteFragment fragment = (MikeySpriteFragment) this.activity.pagerAdapter.instantiateItem(this.activity.viewPager, 2);
            if (fragment != null) {
                fragment.stopFakeAnimation();
            }
            this.activity.comboTab.setChecked(true);
        }
    }

    /**
     * The other two callbacks are left empty.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
