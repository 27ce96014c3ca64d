/*
 * Delayed Runnable that registerMediaButton posts in the earphone-mode silent case, turning mikey
 * mode on again 2000 ms after the first call.
 */
package com.xiaomi.miclick.service;

import com.xiaomi.miclick.util.DebugLog;
import com.xiaomi.miclick.util.MiuiHelper;

class EarphoneEnableTask implements Runnable {
    final MiClickService service;

    EarphoneEnableTask(MiClickService service) {
        this.service = service;
    }

    @Override
    public void run() {
        DebugLog.log("register,postDelayed-enable-mikey");
        MiuiHelper.setMikeyMode(service, true);
    }
}
