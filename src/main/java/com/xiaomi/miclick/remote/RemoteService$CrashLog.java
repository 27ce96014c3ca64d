/*
 * Sends crash reports through a lazily created Retrofit service. Device, build and exception
 * details are packed into a signed parameter map.
 */
package com.xiaomi.miclick.remote;

import android.os.Build;

import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.util.SignatureUtil;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.Response;

/**
 * 上传崩溃日志
 *
 */
public final class RemoteService$CrashLog {
    /**
     * Sent as appid with every report.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    /**
     * Sent as the os field of every report.
     */
    private static final String FLAG_OS = "1";
    private static final String SERVER = "http://stats.example";
    private static RemoteService$CrashLog$CrashLogService mCrashLogService;

    private static synchronized RemoteService$CrashLog$CrashLogService getLogService() {
        if (mCrashLogService == null) {
            mCrashLogService = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setEndpoint(new RemoteService$Endpoint(SERVER)).build()
                    .create(RemoteService$CrashLog$CrashLogService.class);
        }
        return mCrashLogService;
    }

    /**
     * 上传崩溃日志
     *
     * @param uuid
     * @param version
     * @param content
     * @param e
     * @param callback
     */
    public static void uploadLog(String uuid, String version, String content, Throwable e, Callback<Response> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", APP_ID);
        // meta, channel and logFile are always sent empty, so these keys are present in every
        // report.
        map.put("meta", "");
        // The same identifier fills both deviceId and uuid.
        map.put("deviceId", uuid);
        map.put("uuid", uuid);
        map.put("content", content);
        map.put("os", FLAG_OS);
        map.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        map.put("channel", "");
        map.put("logFile", "");
        // Only the class and method of the top stack frame are sent, not the message or the full
        // trace. A null throwable gives empty strings.
        map.put("exception", e == null ? "" : e.getStackTrace()[0].getClassName());
        map.put("exceptionMethod", e == null ? "" : e.getStackTrace()[0].getMethodName());
        map.put("packageName", MiClickApp.getInstance().getPackageName());
        map.put("miVersion", version);
        // A null model becomes an empty string, so this field is never null.
        map.put("model", Build.MODEL == null ? "" : Build.MODEL);
        map.put("time", String.valueOf(System.currentTimeMillis()));
        // Signed last, so sign receives the map with every field above already put.
        map.put("s", SignatureUtil.sign(map));
        getLogService().uploadLog(map, callback);
    }
}
