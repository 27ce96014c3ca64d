/*
 * Describes the vibrate setting through the static layout, description and handler methods that
 * UserConfiguration.generateSettingModel finds by reflection.
 */
package com.xiaomi.miclick.user;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.user.UserConfiguration.SettingHandler;

public class Vibrate implements SettingObject {
    private static final int DESC_HEIGHT = 96;

    public static int settingLayout() {
        return R.layout.setting_basic_switch;
    }

    public static int settingDesc() {
        return R.string.setting_vibrate_desc;
    }

    public static SettingHandler settingHandler() {
        return new VibrateSettingHandler();
    }

    @Override
    public void doNothing() {
    }
}
