/*
 * Debug logging to logcat under the app's tag, written only while BuildFlags.isLoggable is set.
 */
package com.xiaomi.miclick.util;

import android.util.Log;

import com.xiaomi.miclick.config.BuildFlags;

/**
 * log, debug and logWithTag all end in logWithTag and write at debug level; error writes at error
 * level under TAG. Each checks BuildFlags.isLoggable on every call.
 */
public class DebugLog {

    static final String TAG = "MiClick";

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void log(String tag, String msg) {
        logWithTag(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        if (BuildFlags.isLoggable) {
            // String.valueOf passes a null message on as the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        logWithTag(TAG, msg);
    }

    public static void error(String msg) {
        if (BuildFlags.isLoggable) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
