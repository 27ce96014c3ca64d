/*
 * Dismisses the dialog for any button and changes no other state.
 */
package com.xiaomi.miclick.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ActionsActivity activity;

    DismissDialogListener(ActionsActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
