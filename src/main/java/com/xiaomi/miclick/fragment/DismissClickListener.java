/*
 * Button handler that only dismisses its own dialog; the edit dialog uses it for cancel.
 */
package com.xiaomi.miclick.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ComboListFragment fragment;

    DismissClickListener(ComboListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
