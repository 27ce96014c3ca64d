/*
 * Periodic tick bound to the most recent event. Each run bumps the recognizer's tick count and
 * stamps it on that event, so ClickGroup can tell how long a press lasted.
 */
package com.xiaomi.miclick.recognizer;

import android.util.Log;
import android.view.KeyEvent;

import java.util.TimerTask;

/**
 * 点击器计时器任务
 * 
 * 
 */
class ClickTimerTask extends TimerTask {

	// 事件
	final ClickEvent event;
	// 点击器
	final ClickRecognizer recognizer;

	ClickTimerTask(ClickRecognizer recognizer, ClickEvent event) {
		super();
		this.recognizer = recognizer;
		this.event = event;
	}

	@Override
	public void run() {
		recognizer.matchCount++;
		// The count ends as the number of ticks the event stood before the next event arrived. A
		// press released between the first and second tick keeps 1.
		event.count = recognizer.matchCount;
		Log.d("mikey", "handle count=" + recognizer.matchCount);
		// This is the first tick of a lone, still-held DOWN.
		if (recognizer.matchCount == 1 && recognizer.events.size() == 1
				&& event.action == KeyEvent.ACTION_DOWN) {
			recognizer.pending = true;
			if (recognizer.listener != null) {
				Log.d("mikey", "onComboRecognized=" + ClickType.ClickMidDown);
				recognizer.listener.onResult(new ClickResult(
						ClickType.ClickMidDown));
			}
		}
		// Two ticks with no new event end the sequence: the task classifies, clears the list,
		// reports and stops the timer.
		if (recognizer.matchCount >= 2) {
			ClickResult result = recognizer.recognize();
			recognizer.events.clear();
			if (recognizer.listener != null) {
				Log.d("mikey", "onComboRecognized=" + result);
				recognizer.listener.onResult(result);
			}
			recognizer.stopTimer();
			recognizer.matchCount = 0;
		}
	}
}
