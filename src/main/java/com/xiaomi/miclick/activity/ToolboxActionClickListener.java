/*
 * Reports a toolbox action pick. A click finishes the activity and sends an Intent carrying the
 * action id and the action's class, sent through the LocalBroadcastManager.
 */
package com.xiaomi.miclick.activity;

import android.content.Intent;
import android.view.View;

import com.xiaomi.miclick.core.action.Action;

class ToolboxActionClickListener implements View.OnClickListener {
    final ToolboxActivity activity;

    final Action action;
    final int actionId;

    ToolboxActionClickListener(ToolboxActivity activity, int actionId, Action action) {
        this.activity = activity;
        this.actionId = actionId;
        this.action = action;
    }

    public void onClick(View v) {
        this.activity.finish();
        Intent intent = new Intent("toolbox_action_click_action");
        intent.putExtra("toolbox_action_click_action", this.actionId);
        // Class.toString adds a "class " prefix, so this extra reads "class " followed by the full
        // class name.
        intent.putExtra("toolbox_action_click_name", this.action.getClass().toString());
        android.support.v4.content.LocalBroadcastManager.getInstance(this.activity.getBaseContext()).sendBroadcast(intent);
    }
}
