/*
 * Turns a stream of key down and up events into click results, using a timer that ticks every half
 * duration. Each event is appended to the shared list and restarts a periodic ClickTimerTask bound
 * to that event. Two ticks with no new event end the sequence; the task then calls recognize,
 * which groups events into press-release pairs and classifies them. Live ClickDown, ClickUp and
 * mid-press notices reach the listener at once, either from onEvent or from the timer thread.
 */
package com.xiaomi.miclick.recognizer;

import android.util.Log;
import android.view.KeyEvent;

import com.xiaomi.miclick.application.MiClickApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * 连击器
 * 
 * 
 */
public class ClickRecognizer {

	Timer timer;

	// 连击处理句柄，用于执行回调
	ResultListener listener;

	/**
	 * Holds the events since the last recognition. onEvent writes it, and the timer thread reads
	 * and clears it, hence the synchronized list.
	 */
	public List<ClickEvent> events = Collections
			.synchronizedList(new ArrayList<ClickEvent>());

	// 匹配个数
	volatile int matchCount = 0;

	// 是否正在等待
	boolean pending = false;

	/**
	 * 连击间隔，用于动态获取间隔
	 * 
	 * @return
	 */
	protected static long getComboInterval() {
		// The tick period is half the configured duration. A duration of 600 gives ticks every
		// 300, so a sequence ends 600 after its last event.
		return MiClickApp.manager.getClickSpeed() / 2;
	}

	/**
	 * 启动定时器
	 */
	protected void startTimer(ClickEvent e) {
		// The null guard keeps at most one timer. onEvent stops the old timer first, so each new
		// event gets a fresh one.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new ClickTimerTask(this, e), getComboInterval(),
					getComboInterval());
		}
	}

	/**
	 * 停止定时器
	 */
	protected void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		// Resetting here restarts the tick count for the event just added.
		matchCount = 0;
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public synchronized void setListener(ResultListener listener) {
		this.listener = listener;
	}

	/**
	 * @param action
	 *            KeyEvent.ACTION_UP／KeyEvent.ACTION_DOWN
	 */
	public synchronized void onEvent(int action, long eventTime) {
		if (action==KeyEvent.ACTION_UP||action==KeyEvent.ACTION_DOWN){
			// 构造一个点击事件
			ClickEvent e = new ClickEvent(action, eventTime);
			// 添加至事件数组
			events.add(e);
			// 停止当前计时器
			stopTimer();
			// 启动一个新的长按计时器
			startTimer(e);
			// 中间结果
			if (pending) {
				if (listener != null) {
					Log.d("mikey", "onComboRecognized=" + ClickType.ClickMidUp);
					listener.onResult(new ClickResult(ClickType.ClickMidUp));
				}
				pending = false;
			}
			// 返回实时返回
			if (listener != null) {
				if (action == KeyEvent.ACTION_UP) {
					Log.d("mikey", "onComboRecognized=" + ClickType.ClickUp);
					listener.onResult(new ClickResult(ClickType.ClickUp));
				}
				else if (action == KeyEvent.ACTION_DOWN) {
					Log.d("mikey", "onComboRecognized=" + ClickType.ClickDown);
					listener.onResult(new ClickResult(ClickType.ClickDown));
				}
			}
		}
	}

	/**
	 * 点击分析
	 */
	synchronized ClickResult recognize() {
		ClickResult result;
		// An empty list, or one starting with ACTION_UP, is Illegal. The second case arises when a
		// release arrives after a long press was already reported and the list cleared. It also
		// means groupEvents always has a group for the first UP to join.
		if (events == null || events.size() <= 0) {
			result = new ClickResult(ClickType.Illegal);
		} else if (events.get(0).action == KeyEvent.ACTION_UP) {
			result = new ClickResult(ClickType.Illegal);
		} else {
			List<ClickGroup> groups = groupEvents(events);
			// More than 10 press groups is reported as Unsupport.
			if (groups.size() > 10) {
				result = new ClickResult(ClickType.Unsupport);
			} else {
				// 开始分析
				for (int i = 0; i < groups.size(); i++) {
					ClickGroup g = groups.get(i);
					// 只要有一个不确定，则不确定
					if (g.getState() == ClickStatus.Undecide) {
						return new ClickResult(ClickType.UnDecide);
					} else if (g.getState() == ClickStatus.Error) {
						return new ClickResult(ClickType.Illegal);
					} else if (g.getState() == ClickStatus.UnSupport) {
						return new ClickResult(ClickType.Unsupport);
					}
				}
				// 个数
				int count = groups.size();
				if (count == 1) {
					if (groups.get(0).getState() != ClickStatus.LongClick) {
						result = new ClickResult(ClickType.MultiClick, 1);
					} else {
						result = new ClickResult(ClickType.LongClick);
					}
				} else {
					result = new ClickResult(ClickType.MultiClick, count);
				}
			}
		}
		return result;
	}

	/**
	 * 将事件分组
	 * 
	 * @param events
	 * @return
	 */
	synchronized List<ClickGroup> groupEvents(List<ClickEvent> events) {
		List<ClickGroup> result = new ArrayList<ClickGroup>();
		for (int i = 0; i < events.size(); i++) {
			ClickEvent e = events.get(i);
			// Each DOWN opens a group, and each UP becomes the last event of the newest group; a
			// later UP replaces an earlier one.
			if (e.action == KeyEvent.ACTION_DOWN) {
				result.add(new ClickGroup(e));
			} else {
				result.get(result.size() - 1).last = e;
			}
		}
		return result;
	}
}
