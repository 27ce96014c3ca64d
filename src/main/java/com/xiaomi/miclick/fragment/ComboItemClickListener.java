/*
 * Handles the long-press menu for one combo: item 0 edits it, item 1 removes it through
 * deleteCombo, and any other item only dismisses. The position is fixed when the menu opens.
 */
package com.xiaomi.miclick.fragment;

import android.content.DialogInterface;

class ComboItemClickListener implements DialogInterface.OnClickListener {
    final ComboListFragment fragment;
    final int position;

    ComboItemClickListener(ComboListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            fragment.editCombo(position);
        } else if (which == 1) {
            fragment.deleteCombo(position);
        } else {
            dialog.dismiss();
        }
    }
}
