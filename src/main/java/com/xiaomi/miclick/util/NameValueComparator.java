/*
 * Orders NameValuePair objects by name with case-sensitive String.compareTo. Any argument that is
 * not a NameValuePair fails with ClassCastException.
 */
package com.xiaomi.miclick.util;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class NameValueComparator implements Comparator {

	@Override
	public int compare(Object obj0, Object obj1) {
		return compareByName((NameValuePair)obj0, (NameValuePair)obj1);
	}

	public int compareByName(NameValuePair lhs, NameValuePair rhs) {
		return lhs.getName().compareTo(rhs.getName());
	}

}
