/*
 * Static entry points that forward analytics calls to a_2 only while isEnabled returns true.
 * Because it always does, every call is forwarded.
 */
package com.xiaomi.miclick.util;

import android.app.Activity;
import android.content.Context;

public class AnalyticsHelper {
	public static void initAnalytics(Context application) {
		if (isEnabled()) {
			com.xiaomi.a.a.a_2.a(application, "YOUR_APP_ID",
					"YOUR_APP_KEY", ChannelUtil.getChannel());
			com.xiaomi.a.a.a_2.a(2, 20L);
		}
	}

	public static void trackPage(Activity activity, String pathPage) {
		if (isEnabled())
			com.xiaomi.a.a.a_2.a(activity, pathPage);
	}

	public static void flushData() {
		if (isEnabled())
			com.xiaomi.a.a.a_2.a();
	}

	public static void trackEvent(String category, String key) {
		if (isEnabled())
			com.xiaomi.a.a.a_2.a(category, key);
	}
	
	/**
	 * Same as trackEvent, but also forwards a duration in milliseconds.
	 */
	public static void trackEventWithDuration(String category, String key, long durationMillis) {
		if (isEnabled())
			com.xiaomi.a.a.a_2.a(category, key, durationMillis);
	}
	
	public static boolean isEnabled() {
		return true;
	}
}
