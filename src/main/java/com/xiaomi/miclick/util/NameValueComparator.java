/*
 * Orders NameValuePair objects by name with case-sensitive String.compareTo. Any argument that is
 * not a NameValuePair fails with ClassCastException.
 */
package com.xiaomi.miclick.util;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class NameValueComparator implements Comparator<NameValuePair> {

	@Override
	public int compare(NameValuePair lhs, NameValuePair rhs) {
		return compareByName(lhs, rhs);
	}

	public int compareByName(NameValuePair lhs, NameValuePair rhs) {
		return lhs.getName().compareTo(rhs.getName());
	}

}
