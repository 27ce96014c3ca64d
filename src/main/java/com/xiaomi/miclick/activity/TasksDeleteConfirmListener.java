/*
 * Confirms deleting one task action. Choice 0 removes the action at the stored position, saves the
 * group and refreshes the hint. Other choices dismiss the dialog.
 */
package com.xiaomi.miclick.activity;

import android.content.DialogInterface;

class TasksDeleteConfirmListener implements DialogInterface.OnClickListener {
    final TasksActivity activity;

    final int position;

    TasksDeleteConfirmListener(TasksActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Removal comes first, so the saved group no longer holds the action.
            this.activity.removeAction(this.position);
            this.activity.saveGroup();
            this.activity.updateHint();
            return;
        }
        dialog.dismiss();
    }
}
