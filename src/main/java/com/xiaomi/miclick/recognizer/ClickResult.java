/*
 * A recognizer result. For MultiClick, time carries the tap count; for every other type it is 0.
 */
package com.xiaomi.miclick.recognizer;

public class ClickResult {
	ClickType type;
	int time;

	public ClickResult(ClickType type) {
		this(type, 0);
	}

	public ClickResult(ClickType type, int time) {
		this.type = type;
		this.time = time;
	}

	@Override
	public String toString() {
		return type + ",time=" + time;
	}
}
