/*
 * Kinds of result the recognizer reports: live press notices and final classifications.
 */
package com.xiaomi.miclick.recognizer;

public enum ClickType {
	// 异常
	Illegal,
	// 不支持
	Unsupport,
	// 不确定
	UnDecide,
	// 按下
	ClickDown,
	// 中途按下
	ClickMidDown,
	// 中途松开
	ClickMidUp,
	// 松开
	ClickUp,
	// 短按
	ShortClick,
	// 长按
	LongClick,
	// 连击
	MultiClick
}
