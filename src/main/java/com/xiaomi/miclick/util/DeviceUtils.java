/*
 * Gathers device facts (model, release, app version, a stable id, screen state) and drives
 * headset-related system state. getDeviceUniqueId falls back to a UUID stored through
 * UserConfiguration. setHeadsetState reports a wired device to AudioManager through reflection;
 * when headState is 0 it also calls MiuiHelper to enable mikey mode and the music jack profile.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.miclick.user.UserConfiguration;

import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceUtils {
    static final String tag = DeviceUtils.class.getName();

    public static void noop() {

    }
    
    public static boolean isScreenOn(Context context) {       
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }
    
    public static void acquireWakeLock(Context context) {
        acquireWakeLock(context, 60*1000L /*1 minutes*/);
    }

    public static void acquireWakeLock(Context context, long timeout) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Skipped when the screen is already on, so a lit screen never takes an extra lock.
        if (pm != null && pm.isScreenOn() == false) {
            int flags = (PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP);

            PowerManager.WakeLock wakeLock = pm.newWakeLock(flags, AppUtils.class.getSimpleName());
            if (wakeLock != null) {
                // The lock is not reference counted and has the given timeout, so it releases
                // itself without a matching release call, and repeated acquires do not stack.
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(timeout);
            }
        }
    }

    public static String getDeviceUniqueId(Context context) {
        String device_unique_id=((TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE)).getDeviceId();

        // A null or empty id, or one that FormatUtil.isAllZeros accepts, is replaced by the stored
        // UUID. A new random UUID is made and saved only when none is stored yet, so later calls
        // return that same value.
        if (device_unique_id==null || device_unique_id.length()==0 ||
                        FormatUtil.isAllZeros(device_unique_id)) {
            device_unique_id = UserConfiguration.getUserUUID(context);
            if (device_unique_id == null) {
                device_unique_id = UUID.randomUUID().toString();
                UserConfiguration.putUserUUID(context, device_unique_id);
            }
        }
        return device_unique_id;
    }
    
    public static String getAppVersion(Context context) {
        // Falls back in order: versionName, then versionCode as text when it is positive, then
        // "1.0". For example, a null name with code 12 gives "12". Any exception keeps "1.0".
        String appVersion="1.0";
        try {
            PackageInfo p = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (p.versionName != null) {
                appVersion = p.versionName;
            } else if (p.versionCode > 0) {
                appVersion = String.valueOf(p.versionCode);
            }
        } catch (Exception e) {
            
        }

        return appVersion;
    }

    public static String getDeviceModel() {
        String deviceModel = android.os.Build.MODEL;
        // "-1" marks a missing model.
        if (deviceModel==null)
            deviceModel = "-1";
        return deviceModel;
    }

    public static boolean isLegacyDevice() {
        String device = Build.DEVICE;
        // Matches by prefix on the device name; a null or empty name is never legacy.
        return !TextUtils.isEmpty(device) &&
                (device.startsWith("lte26007") || device.startsWith("wt88047"));
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Looks up setWiredDeviceConnectionState(int, int, String) at run time and passes headState
     * through unchanged as the state. Any failure, such as a missing method or a refused call, is
     * printed and ignored, and the mikey calls below are then skipped as well.
     */
    public static void setHeadsetState(Context context, int headState, boolean hasMicroPhone, boolean fromInit) {
        Log.d(tag, "set headState " + " to : " + headState + ", hasMicroPhone : " + hasMicroPhone);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            Method method = AudioManager.class
                    .getMethod("setWiredDeviceConnectionState", int.class, int.class, String.class);
            // 4: wired headset, 8: wired headphone
            int device = hasMicroPhone ? 4 : 8;
            String name = hasMicroPhone ? "headset" : "headphone";
            method.invoke(audioManager, device, headState, name);

            // Set Miui Mikey Mode (1: connected, 0: disconnected)
            if (headState!=1 &&
                    headState==0) {
                // Reached only when headState is 0.
                MiuiHelper.setMikeyMode(context, true);
                MiuiHelper.setButtonJackProfile(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
