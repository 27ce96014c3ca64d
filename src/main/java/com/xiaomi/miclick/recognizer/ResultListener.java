package com.xiaomi.miclick.recognizer;

/**
 * 连击器结果回调
 *
 */
public interface ResultListener {
	/**
	 * 识别结果返回
	 *
	 * @param result
	 */
	public void onResult(ClickResult result);
}
