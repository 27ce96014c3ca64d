/*
 * Turns a notification button press into a toolbar action. The action_index extra (default 0) is
 * passed as the single string argument, and setResult is then called on the action with null.
 */
package com.xiaomi.miclick.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.miclick.core.action.ToolbarAction;

public class NotificationActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals("com.miclick.action.notify")) {
            final int actionIndex = intent.getIntExtra("action_index", 0);
            final ToolbarAction toolbarAction = new ToolbarAction(context);
            toolbarAction.setArgs(new String[]{"" + actionIndex});
            toolbarAction.setResult(null);
        }
    }
}
