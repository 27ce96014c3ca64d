/*
 * Screen and keyguard helpers for actions run by the headset button. The screen is woken with
 * DeviceUtils' timed wake lock. An app launched by an action while the keyguard is locked gets the
 * keyguard lifted (monitorLockOnAppSwitch); stopLockMonitor, on screen off or when the user leaves
 * with home, recent apps or the lock key, puts back a keyguard this class lifted.
 */
package com.xiaomi.miclick.core.bridge;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.miclick.util.DebugLog;
import com.xiaomi.miclick.util.DeviceUtils;

public class ScreenLockHelper {

    private static final String TAG = ScreenLockHelper.class.getSimpleName();

    private static KeyguardManager.KeyguardLock keyguardLock;

    /**
     * True from disableKeyguard until stopLockMonitor re-enables the keyguard.
     */
    private static boolean keyguardDisabled = false;

    public static void wakeScreen(Context context) {
        DeviceUtils.acquireWakeLock(context);
    }

    public static void wakeScreenForDuration(Context context, int duration) {
        DeviceUtils.acquireWakeLock(context, duration);
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.isKeyguardLocked();
    }

    public static synchronized void disableKeyguard(Context context) {
        if (keyguardLock == null) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardLock = km.newKeyguardLock(TAG);
        }
        keyguardLock.disableKeyguard();
        keyguardDisabled = true;
    }

    public static synchronized void monitorLockOnAppSwitch(Context context, Intent target) {
        if (isKeyguardLocked(context)) {
            DebugLog.log(TAG, "launched over the lock screen: " + target);
            disableKeyguard(context);
        }
    }

    public static synchronized void stopLockMonitor(Context context) {
        if (keyguardDisabled) {
            keyguardLock.reenableKeyguard();
            keyguardDisabled = false;
        }
    }
}
