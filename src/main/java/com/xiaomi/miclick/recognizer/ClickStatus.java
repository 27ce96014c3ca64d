/*
 * Classification of one press-release group, as computed by ClickGroup.getState.
 */
package com.xiaomi.miclick.recognizer;

public enum ClickStatus {
	// 异常
	Error,
	// 不确定
	Undecide,
	// 不支持
	UnSupport,
	// 短按
	ShortClick,
	// 长按
	LongClick
}
