/*
 * Resumes a GroupAction once a group step reports completion. It logs the 1-based step number and
 * the stored step's label, then posts an ActionExecuteTask for the next index carrying the result
 * it received.
 */
package com.xiaomi.miclick.core.action;

import com.xiaomi.miclick.core.DispatchQueue;
import com.xiaomi.miclick.util.DebugLog;

class StepFinishListener implements StepListener {

    final ActionExecuteTask task;
    final Action step;
    
    StepFinishListener(ActionExecuteTask actionExecuteTask, Action action) {
        task = actionExecuteTask;
        step = action;
    }

    @Override
    public void onStepFinished(Action action, ActionResult result) {
        DebugLog.log(String.format("finish step %s : %s", task.index + 1, step.getLabel()));
        DispatchQueue.postToWorker(new ActionExecuteTask(task.action, task.index + 1, result));
    }

}
