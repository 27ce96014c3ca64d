/*
 * Setting entry found by reflection in InnerSpriteConfiguration: switch-row layout, an
 * instant-photo description row and an InstantPhotoSettingHandler.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;

public class CaptureInstant implements SettingObject {
	public static int settingLayout() {
		return R.layout.setting_basic_switch;
	}

	public static int settingDesc() {
		return R.string.setting_instant_photo_desc;
	}

	public static UserConfiguration.SettingHandler settingHandler() {
		return new InstantPhotoSettingHandler();
	}
    @Override
    public void doNothing() {
    }
}
