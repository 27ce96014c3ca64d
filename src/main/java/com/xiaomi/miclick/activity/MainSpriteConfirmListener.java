/*
 * On confirm, dismisses the dialog, calls MikeySpriteService.createViews and then passes the
 * stored tabIndex with true to the pager's a method.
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
        // createViews runs before the pager call, so the views exist when the page changes.
        MikeySpriteService.createViews();
        this.activity.viewPager.setCurrentPage(this.tabIndex, true);
    }
}
