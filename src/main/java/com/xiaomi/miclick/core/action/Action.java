/*
 * Contract shared by single and group actions. It covers display data such as name, label and
 * icons, run-state queries, string arguments, and the plugins that check installation and collect
 * settings. isGroup tells ActionExecuteTask whether to wait for a StepListener before moving to
 * the next step.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.core.PressViewProvider;

import java.io.Serializable;

public interface Action
        extends Serializable, Comparable<Action> {
    Context getContext();
    String getName();
    void setSubtitle(String subtitle);
    void setEnabled(boolean enabled);
    void setSelectedIcon(Drawable drawable);
    void setVisible(boolean visible);
    void setKey(String key);
    void setName(String name);
    void setIcon(Drawable drawable);
    String getDescription();
    String getLabel();
    void setPackageName(String packagename);
    boolean hasPermission(String permission);
    String getKey();
    String getSummary();
    void setTitleRes(int order);
    abstract Drawable getIconNormal();
    Drawable getIconPressed();
    Drawable getDrawable2();
    
    void reset();
    boolean isRunning();
    boolean isFinished();
    boolean isReady();
    boolean isCancelled();
    boolean isExecutable();
    int getIndex();
    void setIndex(int index);
    int getStatus();
    void setStatus(int status);
    void setListener(StepListener listener);
    
    String[] getPaths();
    /**
     * StepStartTask and StepRunTask call this with the result carried from the previous step.
     */
    void setResult(ActionResult result);
    
    void setExtras(String[] extras);
    void setOptions(String[] options);
    String[] getParams();
    /**
     * Receives what the dialog handlers collect: a clicked row index as text, or an entered
     * string.
     */
    void setArgs(String[] args);
    abstract boolean isGroup();
    /**
     * Implementations shown here return true from isAvailable after calling AppUtils.openInMarket
     * when the needed app is missing.
     */
    ContextCondition getInstaller();
    ActionPlugin getDialogHandler();
    PressViewProvider getHelper();
    boolean isOptional();
    abstract Action copy();
}
