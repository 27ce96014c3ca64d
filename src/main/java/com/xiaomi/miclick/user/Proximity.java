/*
 * Setting entry found by reflection in InnerSpriteConfiguration: switch-row layout, a proximity
 * description row and a ProximitySettingHandler.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;

public class Proximity implements SettingObject {
	public static int settingLayout() {
		return R.layout.setting_basic_switch;
	}

	@Override
	public void doNothing() {
	}

	public static int settingDesc() {
		return R.string.setting_proximity_desc;
	}

	public static UserConfiguration.SettingHandler settingHandler() {
		return new ProximitySettingHandler();
	}
}
