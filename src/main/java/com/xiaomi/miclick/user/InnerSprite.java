/*
 * Setting entry found by reflection in InnerSpriteConfiguration: switch-row layout, a desc of 0 so
 * no description row is added, and a ToolbarIntentSettingHandler.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;

@Deprecated
public class InnerSprite implements SettingObject {
	public static int settingLayout() {
		return R.layout.setting_basic_switch;
	}

	@Override
	public void doNothing() {
	}

	public static int settingDesc() {
		return 0;
	}

	public static UserConfiguration.SettingHandler settingHandler() {
		return new ToolbarIntentSettingHandler();
	}
}
