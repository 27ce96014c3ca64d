/*
 * Tap handler for a toolbox slot. It starts ActionsActivity to pick a step for that slot, then
 * sets the panel as the callback's view provider.
 */
package com.xiaomi.miclick.core.action;

import android.view.View;

import com.xiaomi.miclick.activity.ActionsActivity;
import com.xiaomi.miclick.activity.TasksActivity;
import com.xiaomi.miclick.core.PressTarget;
import com.xiaomi.miclick.core.model.PressEvent;

class ToolboxItemClickListener implements View.OnClickListener {
    final TasksActivity activity;
    final ToolboxPanel panel;
    final PressEvent event;
    final PressTarget callback;

    ToolboxItemClickListener(ToolboxPanel p, TasksActivity act,
                             PressEvent pv, PressTarget callback) {
        panel = p;
        activity = act;
        event = pv;
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        // The tag holds the slot index set in ToolboxPanel.createView.
        int actionIndex = (Integer) v.getTag();
        // Request code 10000 plus the slot index falls in the range ToolboxPanel.onResult accepts,
        // for example slot 3 gives 10003.
        ActionsActivity.start(activity,event, panel.action, 0, 10000 + actionIndex,"toolbox");
        // Runs after the picker has been started.
        callback.setResultHandler(panel.panel);
    }
}
