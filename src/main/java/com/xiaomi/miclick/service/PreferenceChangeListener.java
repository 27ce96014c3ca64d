/*
 * When the want_keepalive preference changes, it cancels the service's alarm and calls setupAlarm
 * again, so the interval from wantKeepAlive is recomputed and the alarm is rescheduled.
 */
package com.xiaomi.miclick.service;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final MiClickService service;

    PreferenceChangeListener(MiClickService service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("want_keepalive".equals(key)) {
            service.cancelAlarm();
            service.setupAlarm();
        }
    }
}
