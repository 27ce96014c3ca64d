/*
 * Finds a resource id from its name built at run time ("cn_" + n, "dot" + n, ...) in the app's R
 * classes: strings first, then drawables; 0 when no such resource exists.
 */
package com.xiaomi.miclick.util;

import com.xiaomi.miclick.R;

public class ResourceUtil {

    public static int getResourceId(String name) {
        int id = find(R.string.class, name);
        return id != 0 ? id : getDrawableId(name);
    }

    public static int getDrawableId(String name) {
        return find(R.drawable.class, name);
    }

    static int find(Class<?> type, String name) {
        try {
            return type.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
