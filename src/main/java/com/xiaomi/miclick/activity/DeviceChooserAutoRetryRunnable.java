/*
 * Calls handleMiclickSelected(true) only if userSelected is still false when this runs. A choice
 * the user made first suppresses the call.
 */
package com.xiaomi.miclick.activity;

class DeviceChooserAutoRetryRunnable implements Runnable {
    final DeviceChooserActivity activity;

    DeviceChooserAutoRetryRunnable(DeviceChooserActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!this.activity.userSelected) {
            this.activity.handleMiclickSelected(true);
        }
    }
}
