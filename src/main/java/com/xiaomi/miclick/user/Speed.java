/*
 * Setting entry found by reflection in InnerSpriteConfiguration: the dedicated setting_speed
 * layout instead of a switch row, a speed description row and a SpeedHandler.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;

public class Speed implements SettingObject {

	private static final int DESC_HEIGHT = 96;

	public static int settingLayout() {
		return R.layout.setting_speed;
	}

	@Override
	public void doNothing() {
	}

	public static int settingDesc() {
		return R.string.setting_speed_desc;
	}

	public static UserConfiguration.SettingHandler settingHandler() {
		return new SpeedHandler();
	}
}
