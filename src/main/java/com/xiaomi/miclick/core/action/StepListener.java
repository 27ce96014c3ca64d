/*
 * Receives a finished step and its result so the sequence can continue.
 */
package com.xiaomi.miclick.core.action;

public interface StepListener {

    void onStepFinished(Action action, ActionResult actionResult);

}
