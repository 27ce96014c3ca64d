/*
 * Runnable that calls the service's processClick for one result, so the action runs off the
 * calling thread.
 */
package com.xiaomi.miclick.recognizer;

/**
 * 点击分析及通知
 * 
 * 
 */
class ClickNotifier implements Runnable {

	// handler实例
	final ServiceResultHandler owner;
	// 结果
	final ClickResult result;

	ClickNotifier(ServiceResultHandler owner, ClickResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		owner.service.processClick(result);
	}
}
