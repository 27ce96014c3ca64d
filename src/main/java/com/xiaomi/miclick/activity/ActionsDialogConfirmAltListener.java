/*
 * Carries out the same two steps as ActionsDialogConfirmListener. The plugin's onDialogClick runs
 * first, then the activity finishes with the stored action, for every button.
 */
package com.xiaomi.miclick.activity;

import android.content.DialogInterface;

import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.action.Action;

class ActionsDialogConfirmAltListener implements DialogInterface.OnClickListener {
    final ActionsActivity activity;

    /**
     * Action returned through finishWithResult after the plugin's callback.
     */
    final Action action;
    final ActionPlugin listener;

    ActionsDialogConfirmAltListener(ActionsActivity activity, ActionPlugin listener, Action action) {
        this.activity = activity;
        this.listener = listener;
        this.action = action;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.listener.onDialogClick(dialog, which);
        this.activity.finishWithResult(this.action);
    }
}
