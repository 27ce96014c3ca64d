/*
 * Builds a PressEvent for a click-type index, naming it from the click_type_array string resource
 * and stamping the current time in milliseconds.
 */
package com.xiaomi.miclick.core.model;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;

public class PressEventFactory {
    public static PressEvent createPressEvent(int index) {
        String pressName = MiClickApp.getInstance().getResources().getStringArray(R.array.click_type_array)[index];
        return new PressEvent(index, pressName, System.currentTimeMillis());
    }
}
