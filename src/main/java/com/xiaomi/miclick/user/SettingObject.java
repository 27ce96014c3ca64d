/*
 * Marks the setting classes that the settings lists name in R.array.setting_infos and
 * R.array.inner_setting_infos.
 */
package com.xiaomi.miclick.user;

public interface SettingObject {
    void doNothing();
}
