/*
 * One setting read from a setting class: its row handler, its row layout (0 for none) and its
 * description (0 for no description row).
 */
package com.xiaomi.miclick.core.gesture;

import com.xiaomi.miclick.user.UserConfiguration;

public class SettingInfo {
    public UserConfiguration.SettingHandler handler;
    public int layoutRes;
    public int descRes;
}
