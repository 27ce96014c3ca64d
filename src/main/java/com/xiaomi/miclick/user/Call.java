/*
 * Setting entry found by reflection in InnerSpriteConfiguration: switch-row layout, an in-call
 * description row and an InnerCallSettingHandler.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;

public class Call implements SettingObject {
	public static int settingLayout() {
		return R.layout.setting_basic_switch;
	}

	@Override
	public void doNothing() {
	}

	public static int settingDesc() {
		return R.string.setting_inner_call_desc;
	}

	public static UserConfiguration.SettingHandler settingHandler() {
		return new InnerCallSettingHandler();
	}
}
