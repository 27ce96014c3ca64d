/*
 * Confirms a choice in the actions dialog. The plugin's onDialogClick first gets the dialog and
 * the button pressed. Then the activity finishes with the stored action as its result, whichever
 * button it was.
 */
package com.xiaomi.miclick.activity;

import android.content.DialogInterface;

import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.action.Action;

class ActionsDialogConfirmListener implements DialogInterface.OnClickListener {
    final ActionsActivity activity;

    /**
     * Action returned through finishWithResult after the plugin has handled the click.
     */
    final Action action;
    final ActionPlugin listener;

    ActionsDialogConfirmListener(ActionsActivity activity, ActionPlugin listener, Action action) {
        this.activity = activity;
        this.listener = listener;
        this.action = action;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.listener.onDialogClick(dialog, which);
        this.activity.finishWithResult(this.action);
    }
}
