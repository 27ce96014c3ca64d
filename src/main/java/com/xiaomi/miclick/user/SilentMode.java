/*
 * Setting entry found by reflection in InnerSpriteConfiguration: switch-row layout, a desc of 1,
 * which is nonzero so a description row is added, and a SilentModeHandler.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;

public class SilentMode implements SettingObject {

	@Override
	public void doNothing() {
	}

	public static int settingLayout() {
		return R.layout.setting_basic_switch;
	}

	public static int settingDesc() {
		return 1;
	}

	final static String VERSION_PREFIX = "v";

	public static UserConfiguration.SettingHandler settingHandler() {
		return new SilentModeHandler();
	}
}
