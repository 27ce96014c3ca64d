/*
 * Runs from the main queue. It hands the current result to a group step and makes that step the
 * group's parent action. Completion arrives later through StepFinishListener.
 */
package com.xiaomi.miclick.core.action;

import com.xiaomi.miclick.util.DebugLog;

class StepStartTask implements Runnable {

    final ActionExecuteTask task;
    final Action step;

    StepStartTask(ActionExecuteTask actionExecuteTask, Action action) {
        task = actionExecuteTask;
        step = action;
    }

    @Override
    public void run() {
        DebugLog.log(String.format("start step %s : %s", task.index + 1, step.getLabel()));
        step.setResult(task.result);
        task.action.setParentAction(step);
    }

}
