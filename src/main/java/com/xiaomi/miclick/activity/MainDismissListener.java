/*
 * Dismisses the dialog for any button, with no other effect.
 */
package com.xiaomi.miclick.activity;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener {
    final MainFragmentActivity activity;

    MainDismissListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
