/*
 * Cancel action of the save-combo dialog: closes the dialog and discards whatever was typed.
 */
package com.xiaomi.miclick.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final MainListFragment fragment;

    DismissListener(MainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
