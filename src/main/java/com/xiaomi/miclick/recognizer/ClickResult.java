/*
 * A recognizer result. For MultiClick, count carries the tap count; for every other type it is 0.
 */
package com.xiaomi.miclick.recognizer;

public class ClickResult {
	ClickType type;
	int count;

	public ClickResult(ClickType type) {
		this(type, 0);
	}

	public ClickResult(ClickType type, int count) {
		this.type = type;
		this.count = count;
	}

	@Override
	public String toString() {
		return type + ",time=" + count;
	}
}
