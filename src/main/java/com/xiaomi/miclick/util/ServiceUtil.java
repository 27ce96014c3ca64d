/*
 * Notices from the app's screens to its background side. onFlashlightClosed is called when the
 * torch screen is destroyed; nothing else in the app keeps torch state, so it only logs.
 */
package com.xiaomi.miclick.util;

public class ServiceUtil {

	public static void onFlashlightClosed() {
		DebugLog.log("ServiceUtil", "flashlight closed");
	}
}
