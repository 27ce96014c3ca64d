/*
 * Drives the carousel: each message with what 1 moves the owner's pager one page forward with
 * animation and posts the next message 5000 ms later, forming a self-renewing loop.
 */
package com.xiaomi.miclick.fragment;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final MainListFragment owner;

    AutoScrollHandler(MainListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // When paused, the message is consumed without reposting, so the loop stays stopped until
        // resumeAutoScroll starts it.
        if (!owner.paused) {
            switch (msg.what) {
                case 1: {
                    int index = owner.bannerPager.getCurrentItem();
                    owner.bannerPager.setCurrentItem(index + 1, true);
                    owner.autoScrollHandler.sendEmptyMessageDelayed(1, 5000L);
                    break;
                }
            }
        }
        super.dispatchMessage(msg);
    }
}
