/*
 * Does the same start work as StepStartTask for a plain step, then logs finish immediately,
 * because ActionExecuteTask has already scheduled the next index. Logged numbers are index+1, so
 * index 0 logs step 1.
 */
package com.xiaomi.miclick.core.action;

import com.xiaomi.miclick.util.DebugLog;

class StepRunTask implements Runnable {

    final ActionExecuteTask task;
    final Action step;

    StepRunTask(ActionExecuteTask actionExecuteTask, Action action) {
        task = actionExecuteTask;
        step = action;
    }

    @Override
    public void run() {
        DebugLog.log(String.format("start step %s : %s", task.index + 1, step.getLabel()));
        step.setResult(task.result);
        task.action.setParentAction(step);
        DebugLog.log(String.format("finish step %s : %s", task.index + 1, step.getLabel()));
    }

}
