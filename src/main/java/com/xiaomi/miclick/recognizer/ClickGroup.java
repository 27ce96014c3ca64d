/*
 * Pairs a press with its release and classifies it from the tick count stamped on the press.
 */
package com.xiaomi.miclick.recognizer;

/**
 * 代表一个点击组
 *
 */
public class ClickGroup {
	public ClickEvent first;
	public ClickEvent last;

	public ClickGroup(ClickEvent first) {
		this.first = first;
	}

	/**
	 * 获取状态
	 *
	 * @return
	 */
	public ClickStatus getState() {
		if (first == null) {
			return ClickStatus.Error;
		} else if (last == null) {
			// Still held: two ticks make a long press, and fewer cannot be decided yet.
			if (first.count >= 2) {
				return ClickStatus.LongClick;
			} else {
				return ClickStatus.Undecide;
			}
		} else {
			// A release before the first tick is a short click, after exactly one tick it is
			// unsupported, and after two or more it is a long click.
			if (first.count < 1) {
				return ClickStatus.ShortClick;
			} else if (first.count < 2) {
				return ClickStatus.UnSupport;
			} else {
				return ClickStatus.LongClick;
			}
		}
	}
}
