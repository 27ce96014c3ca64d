/*
 * Maps press indices to actions, with keys ordered by ActionOrderComparator so zero comes last.
 */
package com.xiaomi.miclick.core.model;

import com.xiaomi.miclick.core.action.Action;

import java.util.TreeMap;

public class ActionMap extends TreeMap<Integer, Action> {

	public ActionMap(){
		super(new ActionOrderComparator());
	}
}
