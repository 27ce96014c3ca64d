/*
 * Routes every recognizer result to the service's script hook. Unless the hook returns 0, it then
 * runs long and multi clicks through processClick on a new thread.
 */
package com.xiaomi.miclick.recognizer;

/**
 * 连击器callback
 * 
 * 
 */
class ServiceResultHandler implements ResultListener {

	// 服务
	final KeyEventRecognizeService service;

	ServiceResultHandler(KeyEventRecognizeService service) {
		this.service = service;
	}

	@Override
	public void onResult(final ClickResult result) {
		if (service.runScript(result) != 0){
			if (result.type == ClickType.LongClick
					|| result.type == ClickType.MultiClick) {
				new Thread(new ClickNotifier(this, result)).start();
			}
		}
	}
}
