/*
 * Setting entry found by reflection in InnerSpriteConfiguration: switch-row layout, a camera
 * description row and an InnerCameraSettingHandler.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;

public class Camera implements SettingObject {
	public static int settingLayout() {
		return R.layout.setting_basic_switch;
	}

	@Override
	public void doNothing() {
	}

	public static int settingDesc() {
		return R.string.setting_inner_camera_desc;
	}

	public static UserConfiguration.SettingHandler settingHandler() {
		return new InnerCameraSettingHandler();
	}
}
