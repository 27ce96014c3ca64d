/*
 * Plain holder of one app's label, icon, logo and package name, filled from ApplicationInfo data.
 */
package com.xiaomi.miclick.util;

import android.graphics.drawable.Drawable;

public class AppInfo {

	public Drawable icon;
	public Drawable logo;
	public String label;
	public String packageName;

	public AppInfo(String label, Drawable icon, Drawable logo, String packageName) {
		this.icon = icon;
		this.logo = logo;
		this.label = label;
		this.packageName = packageName;
	}
}
