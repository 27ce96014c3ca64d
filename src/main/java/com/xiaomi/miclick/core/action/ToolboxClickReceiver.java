/*
 * Receives a toolbox click broadcast and hands the clicked slot and name to a
 * ToolboxAnimationTask. That task runs the action later and unregisters the receiver.
 */
package com.xiaomi.miclick.core.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

class ToolboxClickReceiver extends BroadcastReceiver implements Serializable {
    final ToolboxAction action;
    ToolboxClickReceiver(ToolboxAction act) {
        action = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only toolbox_action_click_action is handled.
        if(intent.getAction().equals("toolbox_action_click_action")) {
            // The extra key is the same string as the action. A missing extra gives -1.
            int clickAction = intent.getIntExtra("toolbox_action_click_action",-1);
            String clickN = intent.getStringExtra("toolbox_action_click_name");
            // The delay and execution happen in an AsyncTask, so the sleep runs off the calling
            // thread.
            new ToolboxAnimationTask(this, clickAction, clickN).execute();
        }
    }
}
