/*
 * Bundles an ordered list of Action children and presents them as one action. Icons and helper
 * come from the first child, and the description joins all children. Running it cancels pending
 * DispatchQueue work and posts an ActionExecuteTask starting at index 0 to the worker. Readiness
 * comes from the parent set by setParentAction, not from the children, and copy builds a deep copy
 * of the child list.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.xiaomi.miclick.core.DispatchQueue;
import com.xiaomi.miclick.core.PressViewProvider;

import java.util.ArrayList;
import java.util.List;

public class GroupAction extends AbstractAction {

    @Override
    public Object clone() {
        return this.copy();
    }

    /**
     * May be replaced wholesale by setActions; size treats null as empty.
     */
    protected List<Action> subActions = new ArrayList<Action>();
    /**
     * Transient, so it is not part of the saved state; only isReady reads it.
     */
    private transient Action parentAction;

    public GroupAction(Context context) {
        super(context);
    }

    @Override
    public Drawable getIconSmall() {
        return subActions.isEmpty() ? null : subActions.get(0).getIconSmall();
    }

    @Override
    public Drawable getIconPressed() {
        return subActions.isEmpty() ? null : subActions.get(0).getIconPressed();
    }

    @Override
    public Drawable getIconNormal() {
        return subActions.isEmpty() ? null : subActions.get(0).getIconNormal();
    }

    @Override
    public String getSummary() {
        // A summary is shown only when there is exactly one child; with two or more children the
        // result is null.
        if (!subActions.isEmpty() && subActions.size() == 1) {
            return subActions.get(0).getSummary();
        }
        return null;
    }

    @Override
    public String getDescription() {
        // Joins non-null children with "+", so children described as A and B give "A+B"; an empty
        // list gives null.
        if (!subActions.isEmpty()) {
            StringBuilder ret = new StringBuilder();
            for (Action step : subActions) {
                if (step != null) {
                    if (ret.length() > 0) {
                        ret.append("+");
                    }
                    ret.append(step.getDescription());
                }
            }
            return ret.toString();
        }
        return null;
    }

    public Action getAction(int position) {
        // Out-of-range positions give a fresh EmptyAction instead of throwing.
        return position < 0 || position >= size() ? new EmptyAction(getContext()) : subActions.get(position);
    }

    public int size() {
        return subActions == null ? 0 : subActions.size();
    }

    @Override
    public void setResult(ActionResult result) {
        super.setResult(result);
        if (subActions != null && !subActions.isEmpty()) {
            // Cancels queued work first so a previous run's steps do not interleave with this one.
            DispatchQueue.cancelAll();
            DispatchQueue.postToWorker(new ActionExecuteTask(this, 0, null));
        }
    }

    @Override
    public void reset() {
        if (subActions != null && !subActions.isEmpty()) {
            for (Action action : subActions) {
                if (action != null) {
                    action.reset();
                }
            }
        }

    }

    @Override
    public boolean isReady() {
        return parentAction != null && parentAction.isReady();
    }

    public boolean isExclusive() {
        return false;
    }

    @Override
    public Action copy() {
        // super.copy supplies the copy, and its child list is then swapped for a list of per-child
        // copies, leaving the original's children untouched.
        Action ret = super.copy();
        if (subActions != null && !subActions.isEmpty()) {
            List<Action> subCopy = new ArrayList<Action>();
            for (Action action : subActions) {
                subCopy.add(action.copy());
            }
            ((GroupAction) ret).setActions(subCopy);
        }
        return ret;
    }

    public boolean containsAction(String type) {
        if (subActions != null && !subActions.isEmpty()) {
            for (Action actionStep : subActions) {
                if (actionStep != null && type.equals(actionStep.getLabel())) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean removeAction(int index) {
        if (index >= 0 && index < subActions.size()) {
            subActions.remove(index);
            return true;
        }
        return false;
    }

    public List<Action> getActions() {
        // Returns the live list, so changes made by the caller change this group.
        return subActions;
    }

    public void setActions(List<Action> actions) {
        subActions = actions;
    }

    public void setAction(int position, Action action) {
        if (position >= 0 && position <= size()) {
            // Everything from position onward is dropped before inserting, so the new action
            // becomes the last one. With [a, b, c], setAction(1, x) gives [a, x]; a position equal
            // to size just appends.
            while (position < size()) {
                subActions.remove(position);
            }
            subActions.add(position, action);
        }
    }

    public void setParentAction(Action parentAction) {
        this.parentAction = parentAction;
    }

    @Override
    public PressViewProvider getHelper() {
        return size() > 0 ? getAction(0).getHelper() : null;
    }

    @Override
    public String toString() {
        // Lists the children comma-separated; with none, it falls back to the base text.
        if (subActions != null && !subActions.isEmpty()) {
            StringBuilder buff = new StringBuilder();
            for (Action action : subActions) {
                if (buff.length() > 0) {
                    buff.append(",");
                }
                buff.append(action.toString());
            }
            return buff.toString();
        }
        return super.toString();
    }

    @Override
    public boolean isMutexWith(String label) {
        boolean ret = false;
        // True as soon as any child reports the label; an empty label gives
        // false.
        if (subActions != null && subActions.size() > 0 && !TextUtils.isEmpty(label)) {
            for (int i = 0; i < subActions.size(); i++) {
                if (subActions.get(i).isMutexWith(label)) {
                    return true;
                }
            }
        }
        return ret;
    }
}
