/*
 * Uploads analytics records through one lazily built Retrofit service, signing each record before
 * it is sent.
 */
package com.xiaomi.miclick.remote;

import com.xiaomi.miclick.util.SignatureUtil;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RestAdapter;

/**
 * 上传分析数据
 *
 */
public final class RemoteService$Analyze {
    public static final String SERVER = "http://stats.example";
    private static RemoteService$Analyze$AnalyzeService mAnalyzeService;

    /**
     * Synchronized lazy init, so concurrent first callers share one adapter and one service
     * instance.
     */
    private static synchronized RemoteService$Analyze$AnalyzeService getAnalyzeService() {
        if (mAnalyzeService == null) {
            mAnalyzeService = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setEndpoint(new RemoteService$Endpoint(SERVER)).build()
                    .create(RemoteService$Analyze$AnalyzeService.class);
        }
        return mAnalyzeService;
    }

    /**
     * 上传分析数据
     *
     * @param uuid
     * @param type
     * @param value
     * @param callback
     */
    public static void uploadData(String uuid, String type, String value, Callback<VersionResponse> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("t", type);
        map.put("value", value);
        map.put("uuid", uuid);
        // time is the upload moment in epoch milliseconds.
        map.put("time", String.valueOf(System.currentTimeMillis()));
        // This must stay the last put, because sign receives only the entries added before it. The
        // result travels as s.
        map.put("s", SignatureUtil.sign(map));
        // The Retrofit call is asynchronous, and the outcome is delivered to callback.
        getAnalyzeService().uploadData(map, callback);
    }
}
