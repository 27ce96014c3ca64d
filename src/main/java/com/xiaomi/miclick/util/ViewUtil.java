/*
 * Enables or disables every view inside a group, nested groups included, so a whole list or
 * toolbar can be greyed out at once. The group itself is left as it is.
 */
package com.xiaomi.miclick.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    public static void setChildrenEnabled(ViewGroup group, boolean enabled) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }
}
