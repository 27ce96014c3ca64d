/*
 * One row of a settings list: type 1 is the setting row, type 2 its description row, and path is
 * the setting both rows belong to.
 */
package com.xiaomi.miclick.core.gesture;

public class ShareData {
    public int type;
    public SettingInfo path;
}
