/*
 * Asks the update endpoint whether a newer build exists, sending the current version with a fixed
 * channel, an empty filter, a timestamp and a signature.
 */
package com.xiaomi.miclick.remote;

import com.xiaomi.miclick.util.SignatureUtil;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RestAdapter;

/**
 * 版本相关操作
 *
 */
public final class RemoteService$Version {
    public static final String SERVER = "http://updates.example";
    private static RemoteService$Version$VersionService mVersionService;

    /**
     * Built once on first use and then reused; synchronized so two first callers do not build two
     * services.
     */
    private static synchronized RemoteService$Version$VersionService getVersionService() {
        if (mVersionService == null) {
            mVersionService = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setEndpoint(new RemoteService$Endpoint(SERVER)).build().create(RemoteService$Version$VersionService.class);
        }
        return mVersionService;
    }

    /**
     * 检测版本
     *
     * @param version
     * @param callback
     */
    public static void checkVersion(String version, Callback<VersionResponse> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("version", version);
        map.put("channel", "miui");
        // filterID is always sent empty, and channel is fixed.
        map.put("filterID", "");
        map.put("time", String.valueOf(System.currentTimeMillis()));
        // The signature is added last, over the four entries above, matching the other uploaders.
        map.put("s", SignatureUtil.sign(map));
        // Uses the map overload, which also sends the custom User-Agent header.
        getVersionService().checkVersion(map, callback);
    }
}
