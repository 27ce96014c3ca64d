/*
 * When run, calls setMikeyMode with the chooser activity and false, turning that mode off.
 */
package com.xiaomi.miclick.activity;

import com.xiaomi.miclick.util.MiuiHelper;

class DeviceChooserDismissRunnable implements Runnable {
    final DeviceChooserActivity activity;

    DeviceChooserDismissRunnable(DeviceChooserActivity activity) {
        this.activity = activity;
    }

    public void run() {
        MiuiHelper.setMikeyMode(this.activity, false);
    }
}
