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
    public void onPageSelected(int state) {
        if (state == 1) {
            MikeySpriteFragment fragment = (MikeySpriteFragment) this.activity.pagerAdapter.instantiateItem(this.activity.viewPager, 2);
            if (fragment != null) {
                // Leaving value 2 stops the fake animation so it does not keep running.
                fragment.stopFakeAnimation();
            }
            this.activity.mikeyTab.setChecked(true);
        } else if (state == 2) {
            MikeySpriteFragment fragment2 = (MikeySpriteFragment) this.activity.pagerAdapter.instantiateItem(this.activity.viewPager, 2);
            if (fragment2 != null) {
                // The fake animation starts only when isSpriteShown returns false;
                // refreshSpriteState runs either way.
                if (!MikeySpriteService.isSpriteShown()) {
                    fragment2.startFakeAnimation();
                }
                fragment2.refreshSpriteState();
            }
            this.activity.mikeySpriteTab.setChecked(true);
        } else if (state == 0) {
            MikeySpriteFragment fragment3 = (MikeySpriteFragment) this.activity.pagerAdapter.instantiateItem(this.activity.viewPager, 2);
            if (fragment3 != null) {
                fragment3.stopFakeAnimation();
            }
            this.activity.comboTab.setChecked(true);
        }
    }

    /**
     * The other two callbacks are left empty.
     */
    public void onPageScrolled(int i, float v, int j) {
    }

    public void onPageScrollStateChanged(int i) {
    }
}
