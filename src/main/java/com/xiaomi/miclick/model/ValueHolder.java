package com.xiaomi.miclick.model;

/**
 * Wraps one mutable int, set by the constructor and writable through the public field.
 */
public class ValueHolder {
	public int value;
	public ValueHolder(int v) {
		value = v;
	}
}
