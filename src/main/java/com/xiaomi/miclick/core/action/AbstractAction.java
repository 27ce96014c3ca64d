/*
 * Base for every action: it holds display data (order, group, icons, texts, args, mutex) and a
 * running flag that frames one execution. Subclasses override setResult to do the work. The base
 * setResult marks the action running, and finish reports to the StepListener only while running
 * and then calls reset to clear the flag. Each field has a getter and a setter, and copy relies on
 * that pairing to move each field across.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.core.PressViewProvider;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.util.MiuiHelper;

import java.lang.reflect.InvocationTargetException;

public abstract class AbstractAction implements Action
{
  int order;
  int groupId;
  String category;
  Drawable icon;
  Drawable bigIcon;
  String description;
  String hint;
  protected String[] args;
  String label;
  String[] dependencies;
  /**
   * Cleared by isEnabled when an executable action finds Mikey mode unavailable; only setEnabled
   * turns it back on.
   */
  boolean available = true;
  private transient Context context;
  transient StepListener listener;
  boolean running = false;
  public final String typeName = getClass().getSimpleName();
  String[] mutex;
  boolean hidden = false;

  public Object clone()
  {
    return copy();
  }

  /**
   * Builds a new instance through the subclass's public (Context) constructor by reflection, so a
   * subclass without one makes this return null. Values pass through the getters, so overrides
   * carry over: an empty label becomes the class name and a missing big icon becomes the small
   * icon. dependencies, mutex, hidden, available and the listener are not copied.
   */
  public Action copy()
  {
	  Action a = null;
      try {
		a = getClass().getConstructor(Context.class).newInstance(getContext());
        a.setLabel(getLabel());
        a.setOrder(getOrder());
        a.setGroupId(getGroupId());
        a.setCategory(getCategory());
        a.setDescription(getDescription());
        a.setSummary(getSummary());
        a.setIcon(getIconSmall());
        a.setIconNormal(getIconNormal());
        a.setArgs(getParams());
	} catch (InstantiationException e) {
		e.printStackTrace();
	} catch (IllegalAccessException e) {
		e.printStackTrace();
	}
     catch (InvocationTargetException e) {
		e.printStackTrace();
	} catch (NoSuchMethodException e) {
		e.printStackTrace();
	}
    return a;
  }

  public int compareTo(Action another)
  {
    return compareOrder(another);
  }

  public String getName() {
    return this.typeName;
  }

  public AbstractAction(Context context) {
    this.context = context;
  }

  public Context getContext()
  {
    // The field is transient, so after deserialization it is null and the application instance is
    // used instead.
    return this.context == null ? MiClickApp.getInstance() : this.context;
  }

  public int getOrder() {
    return this.order;
  }

  public ActionPlugin getDialogHandler()
  {
    return null;
  }

  public ContextCondition getInstaller()
  {
    return null;
  }

  public PressViewProvider getHelper() {
    return null;
  }

  /**
   * Orders by the order field: orders 3 and 5 give -2, so the first sorts earlier.
   */
  public int compareOrder(Action other) {
    return getOrder() - other.getOrder();
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public int getGroupId() {
    return this.groupId;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public void setIndex(int index) {
    this.groupId = index;
  }

  public String getCategory() {
    return this.category;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public Drawable getIconSmall() {
    return this.icon;
  }

  public String[] getDependencies()
  {
    return this.dependencies;
  }

  public void setDependencies(String[] dependencies)
  {
    this.dependencies = dependencies;
  }

  public void setIcon(Drawable drawable) {
    this.icon = drawable;
  }

  public Drawable getIconNormal() {
    return this.bigIcon == null ? getIconSmall() : this.bigIcon;
  }

  public void setIconNormal(Drawable drawable)
  {
    this.bigIcon = drawable;
  }

  public Drawable getIconPressed() {
    return getIconSmall();
  }

  public String getLabel() {
    return TextUtils.isEmpty(this.label) ? getClass().getName() : this.label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getSummary() {
    return this.hint;
  }

  public void setSummary(String summary) {
    this.hint = summary;
  }

  public void setResult(ActionResult result) {
    // Only marks the action running so that a later finish reaches the listener; subclasses that
    // skip super never notify it.
    this.running = true;
  }

  public boolean isGroup() {
    return false;
  }

  public boolean isCancelled() {
    return false;
  }

  public void reset() {
    this.running = false;
  }

  public boolean isReady() {
    return this.running;
  }

  public void setRunning(boolean running) {
    this.running = running;
  }

  public void setListener(StepListener listener)
  {
    this.listener = listener;
  }

  public boolean isExecutable() {
	  return false;
  }
  public boolean isEnabled() {
  	
	  // The Mikey check runs only while the action is still available, and a failure disables it
	  // until setEnabled is called. Because the base isExecutable returns false, the check never
	  // runs here.
	  if (isExecutable() && this.available) {
		if (!MiuiHelper.isMikeyModeAvailable(MiClickApp.instance)) {
			this.available = false;
		}
	}
    return this.available;
  }
  
  public void setEnabled(boolean isAvailable)
  {
    this.available = isAvailable;
  }

  public void finish(ActionResult result) {
    // The listener hears only about runs started through setResult; reset follows either way.
    if ((this.listener != null) && (this.running)) {
      this.listener.onStepFinished(this, result);
    }
    reset();
  }

  public void setArgs(String[] params) {
    this.args = params;
  }

  public String[] getParams()
  {
    return this.args;
  }

  public String toString()
  {
    // Gives the simple class name with a leading dot, e.g. ".CallAction".
    return "." + getClass().getSimpleName();
  }

  public boolean isRunning() {
    return true;
  }

  public void setMutex(String[] mutex) {
    this.mutex = mutex;
  }

  public boolean isMutexWith(String label)
  {
    // Exact, case-sensitive match against mutex; null or empty mutex, or an empty label, give false.
    if ((this.mutex != null) && (this.mutex.length > 0) && (!TextUtils.isEmpty(label))) {
      for (int i = 0; i < this.mutex.length; i++)
        if (label.equals(this.mutex[i]))
          return true;
    }
    return false;
  }

  public boolean isHidden()
  {
    return this.hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }
}
