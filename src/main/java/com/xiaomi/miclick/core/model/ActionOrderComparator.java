/*
 * Ascending comparator that TreeMap uses both for ordering and for key lookup.
 */
package com.xiaomi.miclick.core.model;

import java.util.Comparator;

/**
 * action order comparator, order 0 sorts last
 *
 */
class ActionOrderComparator implements Comparator<Integer> {

	@Override
	public int compare(Integer lhs, Integer rhs) {
		return compareOrder(lhs, rhs);
	}

	public int compareOrder(Integer a, Integer b) {
		// compare(0, 5) gives 999 - 5 = 994; a key of 999 ties with 0, so the map treats the two
		// as one key.
		int x = a == 0 ? 999 : a;
		int y = b == 0 ? 999 : b;
		return x - y;
	}
}
