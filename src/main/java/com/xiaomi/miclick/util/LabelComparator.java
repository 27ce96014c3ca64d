/*
 * Orders [key, index] pairs by their string key alone using String.compareTo, ignoring the index;
 * used to sort the app list.
 */
package com.xiaomi.miclick.util;

import android.util.Pair;

import java.util.Comparator;

final class LabelComparator implements Comparator<Pair<String, Integer>> {

	@Override
	public int compare(Pair<String, Integer> object1, Pair<String, Integer> object2) {
		return compareLabels(object1, object2);
	}

	public int compareLabels(Pair<String, Integer> object1, Pair<String, Integer> object2) {
		return object1.first.compareTo(object2.first);
	}
}
