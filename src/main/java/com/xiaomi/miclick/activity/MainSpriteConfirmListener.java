/*
 * On confirm, dismisses the dialog, calls MikeySpriteService.closeSprite and then passes the
 * stored tabIndex with true to the pager's setCurrentPage.
 */
package com.xiaomi.miclick.activity;

import android.content.DialogInterface;

import com.xiaomi.miclick.pop.MikeySpriteService;

class MainSpriteConfirmListener implements DialogInterface.OnClickListener {
    final MainFragmentActivity activity;

    final int tabIndex;

    MainSpriteConfirmListener(MainFragmentActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // closeSprite runs before the pager call, so the sprite is gone when the page changes.
        MikeySpriteService.closeSprite();
        this.activity.viewPager.setCurrentPage(this.tabIndex, true);
    }
}
