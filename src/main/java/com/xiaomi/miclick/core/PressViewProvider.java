/*
 * Abstract base for action-result handlers that also build the View shown for a press target in
 * TasksActivity.
 */
package com.xiaomi.miclick.core;

import android.view.View;

import com.xiaomi.miclick.activity.TasksActivity;
import com.xiaomi.miclick.core.model.PressEvent;

public abstract class PressViewProvider implements ActionResultHandler {
    public abstract View createView(TasksActivity activity, PressTarget target, PressEvent pe);
}
