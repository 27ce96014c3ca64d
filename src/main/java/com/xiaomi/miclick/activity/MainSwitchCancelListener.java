/*
 * On cancel, dismisses the dialog, checks the sprite tab and passes 2 and true to the pager's
 * setCurrentPage. The page listener also treats 2 as the sprite page.
 */
package com.xiaomi.miclick.activity;

import android.content.DialogInterface;

class MainSwitchCancelListener implements DialogInterface.OnClickListener {
    final MainFragmentActivity activity;

    MainSwitchCancelListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.mikeySpriteTab.setChecked(true);
        this.activity.viewPager.setCurrentPage(2, true);
    }
}
