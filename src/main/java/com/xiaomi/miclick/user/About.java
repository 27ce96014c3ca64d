/*
 * Setting entry found by reflection in InnerSpriteConfiguration: switch-row layout, a desc of 0 so
 * no description row is added, and a BuySettingHandler.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;

public class About implements SettingObject {
	public static int settingLayout() {
		return R.layout.setting_basic_switch;
	}

	public static int settingDesc() {
		return 0;
	}

	@Override
	public void doNothing() {
	}

	public static UserConfiguration.SettingHandler settingHandler() {
		return new BuySettingHandler();
	}
}
