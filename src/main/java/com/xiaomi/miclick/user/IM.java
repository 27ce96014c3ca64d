/*
 * Setting entry found by reflection in InnerSpriteConfiguration: switch-row layout, an IM
 * description row and an InnerImSettingHandler.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;

public class IM implements SettingObject {
	public static int settingLayout() {
		return R.layout.setting_basic_switch;
	}

	@Override
	public void doNothing() {
	}

	public static int settingDesc() {
		return R.string.setting_inner_im_desc;
	}

	public static UserConfiguration.SettingHandler settingHandler() {
		return new InnerImSettingHandler();
	}
}
