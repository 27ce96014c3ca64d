/*
 * Delayed Runnable that registerMediaButton posts when earphone mode is off, turning mikey mode on
 * again 2000 ms after the first call.
 */
package com.xiaomi.miclick.service;

import com.xiaomi.miclick.util.DebugLog;
import com.xiaomi.miclick.util.MiuiHelper;

class DefaultEnableTask implements Runnable {
    final MiClickService service;

    DefaultEnableTask(MiClickService service) {
        this.service = service;
    }

    @Override
    public void run() {
        DebugLog.log("register,post postDelayed-enable-mikey");
        MiuiHelper.setMikeyMode(service, true);
    }
}
