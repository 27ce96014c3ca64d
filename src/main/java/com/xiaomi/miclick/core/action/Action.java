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
    void setLabel(String label);
    void setEnabled(boolean enabled);
    void setIconNormal(Drawable drawable);
    void setHidden(boolean hidden);
    void setSummary(String summary);
    void setCategory(String category);
    void setIcon(Drawable drawable);
    String getDescription();
    String getLabel();
    void setDescription(String description);
    boolean isMutexWith(String label);
    String getCategory();
    String getSummary();
    void setOrder(int order);
    abstract Drawable getIconNormal();
    Drawable getIconPressed();
    Drawable getIconSmall();
    
    void reset();
    boolean isRunning();
    boolean isEnabled();
    boolean isReady();
    boolean isCancelled();
    boolean isExecutable();
    int getGroupId();
    void setIndex(int index);
    int getOrder();
    void setGroupId(int groupId);
    void setListener(StepListener listener);
    
    String[] getDependencies();
    /**
     * StepStartTask and StepRunTask call this with the result carried from the previous step.
     */
    void setResult(ActionResult result);
    
    void setDependencies(String[] dependencies);
    void setMutex(String[] mutex);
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
    boolean isHidden();
    abstract Action copy();
}
