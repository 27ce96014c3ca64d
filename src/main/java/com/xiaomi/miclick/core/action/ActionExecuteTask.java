/*
 * Walks a GroupAction one child at a time. Each step's start is posted to the main queue, and the
 * next index is scheduled on the worker queue. A plain step chains on at once with the same
 * result. A group step waits until its StepFinishListener fires, which passes on that step's own
 * result. An index at or past size() ends the chain silently.
 */
package com.xiaomi.miclick.core.action;

import com.xiaomi.miclick.core.DispatchQueue;
import com.xiaomi.miclick.util.DebugLog;

public class ActionExecuteTask implements Runnable {
    final GroupAction action;
    volatile int index;
    ActionResult result;

    public ActionExecuteTask(GroupAction groupAction, int index, ActionResult actionResult) {
        action = groupAction;
        this.index = index;
        result = actionResult;
    }

    @Override
    public void run() {
        DebugLog.log("ActionExecuteTask.run,idx=" + index + ",result=" + result);
        
        if (index < action.size()) {
            Action step = action.getAction(index);
            if (step.isGroup()) {
                StepFinishListener listener = new StepFinishListener(this, step);
                step.setListener(listener);
                DispatchQueue.postToMain(new StepStartTask(this, step));
            } else {
                DispatchQueue.postToMain(new StepRunTask(this, step));
                DispatchQueue.postToWorker(new ActionExecuteTask(action, index + 1, result));
            }
        }
    }
}
