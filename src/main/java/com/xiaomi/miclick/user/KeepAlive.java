/*
 * Setting entry found by reflection in InnerSpriteConfiguration: switch-row layout, a keep-alive
 * description row and a KeepAliveSettingHandler.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;

public class KeepAlive implements SettingObject {

	public static int settingLayout() {
		return R.layout.setting_basic_switch;
	}

	@Override
	public void doNothing() {
	}

	public static int settingDesc() {
		return R.string.setting_keeplive_desc;
	}

	public static UserConfiguration.SettingHandler settingHandler() {
		return new KeepAliveSettingHandler();
	}
}
