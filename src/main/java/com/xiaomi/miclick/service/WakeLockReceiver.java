/*
 * Runs on each firing of the service's repeating alarm. When the screen is off and silent mode is
 * not set, it holds a partial wake lock stored on the service so the CPU keeps running until the
 * next firing. With screen on or silent mode set, it leaves the lock alone.
 */
package com.xiaomi.miclick.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.DeviceUtils;
import com.xiaomi.miclick.util.FileLogger;

class WakeLockReceiver extends BroadcastReceiver {
    final MiClickService service;

    WakeLockReceiver(MiClickService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(MiClickService.TAG, "Alarm Service");
        FileLogger.getInstance().logEvent(MiClickService.TAG, "Alarm Service for Wakeup");
        if (!DeviceUtils.isScreenOn(context)) {
            if (!UserConfiguration.getInstance().isSilent()) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (service.wakeLock == null) {
                    service.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MiClickService.TAG);
                    // Not reference counted, so one release undoes any number of earlier acquires.
                    service.wakeLock.setReferenceCounted(false);
                }
                // 20000 ms (20 seconds) normally; with keep-alive the timeout is Long.MAX_VALUE,
                // which is held without a timeout, since the timed release would overflow.
                long timeout = 20000L;
                if(UserConfiguration.getInstance().wantKeepAlive(context)) {
                    timeout = Long.MAX_VALUE;
                }
                Log.d(MiClickService.TAG, "lock time " + timeout);
                // Releasing first drops the previous timed hold, so the new timeout is counted
                // from this firing.
                service.wakeLock.release();
                if (timeout == Long.MAX_VALUE) {
                    service.wakeLock.acquire();
                } else {
                    service.wakeLock.acquire(timeout);
                }
            }
        }
    }
}
