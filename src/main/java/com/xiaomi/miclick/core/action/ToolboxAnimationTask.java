/*
 * AsyncTask that optionally waits, then performs the clicked toolbox action. For a screenshot slot
 * it first sleeps for toolbox_animation_time milliseconds on a background thread. Then, on the
 * main thread, it runs the action and unregisters the action's current receiver from
 * LocalBroadcastManager.
 */
package com.xiaomi.miclick.core.action;

import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.xiaomi.miclick.R;

class ToolboxAnimationTask extends AsyncTask<Void,Void,Void> {
    final ToolboxClickReceiver receiver;
    final int clickAction;

    final String clickName;

    ToolboxAnimationTask(ToolboxClickReceiver recv, int click, String name){
        receiver = recv;
        clickAction = click;
        clickName = name;
    }
    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // Only a screenshot slot waits. Every other slot proceeds at once.
            if( receiver.action.isScreenShotAt(clickAction)) {
                Thread.sleep(receiver.action.getContext().getResources().getInteger(R.integer.toolbox_animation_time));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void  v) {
        // onPostExecute runs on the main thread, after the sleep if there was one.
        receiver.action.performActionAt(clickAction, clickName);
        // The action's current receiver is unregistered and its field cleared, so a receiver
        // serves one click. It must have been registered with LocalBroadcastManager.
        LocalBroadcastManager.getInstance(receiver.action.getContext()).unregisterReceiver(receiver.action.receiver);
        receiver.action.receiver = null;
    }
}
