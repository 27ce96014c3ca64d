/*
 * Delayed step posted by SettingsFragment.enableDustCapMode: two seconds after dust-cap mode is
 * enabled, it logs and calls setMikeyMode with true again on the fragment's activity.
 */
package com.xiaomi.miclick.fragment;

import com.xiaomi.miclick.util.DebugLog;
import com.xiaomi.miclick.util.MiuiHelper;

class DisableDustCapRunnable implements Runnable {
    final SettingsFragment fragment;

    DisableDustCapRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DebugLog.log("disable,postDelayed");
        MiuiHelper.setMikeyMode(fragment.getActivity(), true);
    }
}
