/*
 * Setting entry found by reflection in InnerSpriteConfiguration: switch-row layout, a toolbar
 * description row and a ToolbarSettingHandler.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;

public class Toolbar implements SettingObject {
	public static int settingLayout() {
		return R.layout.setting_basic_switch;
	}

	@Override
	public void doNothing() {
	}

	public static int settingDesc() {
		return R.string.setting_toolbar_desc;
	}

	public static UserConfiguration.SettingHandler settingHandler() {
		return new ToolbarSettingHandler();
	}
}
