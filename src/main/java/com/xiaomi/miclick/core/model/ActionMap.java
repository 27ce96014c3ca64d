/*
 * Maps press indices to actions, with keys ordered by ActionOrderComparator so zero comes last.
 */
package com.xiaomi.miclick.core.model;

import com.xiaomi.miclick.core.action.ActionStep;

import java.util.TreeMap;

public class ActionMap extends TreeMap<Integer, ActionStep> {

	public ActionMap(){
		super(new ActionOrderComparator());
	}
}
