/*
 * One key down or up with its time. ClickTimerTask fills count with the ticks that passed after
 * this event.
 */
package com.xiaomi.miclick.recognizer;

/**
 * 代表一个点击事件
 *
 */
public class ClickEvent {
	public int action;
	public int count;
	public long time;

	/**
	 * 构造一个点击事件
	 *
	 * @param action
	 *            点击动作: KeyEvent.ACTION_DOWN或KeyEvent.ACTION_UP
	 * @param time
	 *            时间
	 */
	public ClickEvent(int action, long time) {
		this.action = action;
		this.time = time;
		count = 0;
	}
}
