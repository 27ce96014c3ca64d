/*
 * Shows the toolbox screen listing the sub-actions and runs whichever one the user taps. setResult
 * passes the list to ToolboxActivity and registers a local broadcast receiver once, and
 * ToolboxClickReceiver answers the click broadcast. reset closes the screen and unregisters the
 * receiver. The action counts as ready while either ToolboxActivity or ActivityProxy has a running
 * task.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.ToolboxActivity;
import com.xiaomi.miclick.core.PressViewProvider;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.util.AppUtils;

import java.util.ArrayList;

/**
 * 工具箱动作类.
 * 
 * 
 */
public class ToolboxAction extends GroupAction {

    /**
     * Non-null only between setResult and reset. The null check in setResult prevents a second
     * registration.
     */
    ToolboxClickReceiver receiver;

    public ToolboxAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
        setRunning(true);
        Intent intent = new Intent(getContext(), ToolboxActivity.class);
        // The cast requires getActions to return an ArrayList, which travels as a serializable
        // extra, the way ToolboxActivity reads it.
        intent.putExtra("extra_action_list", (ArrayList) getActions());
        ActivityProxy.launchTarget(getContext(), intent, ToolboxAction.this.getClass().hashCode());

        if (receiver == null) {
            receiver = new ToolboxClickReceiver(ToolboxAction.this);
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                    new IntentFilter("toolbox_action_click_action"));

        }
    }

    @Override
    public void reset() {
        ActivityProxy.requestClose(getContext());
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        // Clearing the field lets the next setResult register a fresh receiver.
        receiver = null;
    }

    @Override
    public boolean isReady() {
        return AppUtils.isTaskRunning(getContext(), ToolboxActivity.class.getName())
                || AppUtils.isTaskRunning(getContext(), ActivityProxy.class.getName());
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.toolbox_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.toolbox_big);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_toolbox);
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    @Override
    public PressViewProvider getHelper() {
        return new ToolboxPanel(this);
    }

    @Override
    public String toString() {
        return "." + getClass().getSimpleName();
    }

    @Override
    public boolean isMutexWith(String label) {
        return true;
    }

    @Override
    public void setAction(int index, Action action) {
        // Replaces the entry when index is below size, and otherwise inserts at index.
        if (index < size()) {
            subActions.remove(index);
        }
        subActions.add(index, action);
    }

    void performActionAt(int index, String className) {
        // Out-of-range indexes are ignored. The action runs, with a null result, only if className
        // equals Class.toString() of its class, which has the form "class " followed by the full
        // name.
        if (index < 0 || index >= subActions.size()) {
            return;
        }
        Action action = subActions.get(index);
        if (className.equals(action.getClass().toString())) {
            action.setResult(null);
        }
    }

    boolean isScreenShotAt(int index) {
        // This is an exact class match, so subclasses of ScreenShotAction return false.
        if (subActions.get(index).getClass().equals(ScreenShotAction.class)) {
            return true;
        }
        return false;
    }
}
