/*
 * Asks the stats server for the rank of today's click count, through one lazily built Retrofit
 * service; the request is signed like the other uploads.
 */
package com.xiaomi.miclick.remote;

import com.xiaomi.miclick.util.SignatureUtil;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RestAdapter;

/**
 * 排名
 *
 */
public final class RemoteService$Rank {
    public static final String SERVER = "http://stats.example";
    private static RemoteService$Rank$RankService mRankService;

    private static synchronized RemoteService$Rank$RankService getRankService() {
        if (mRankService == null) {
            mRankService = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.BASIC)
                    .setEndpoint(new RemoteService$Endpoint(SERVER)).build()
                    .create(RemoteService$Rank$RankService.class);
        }
        return mRankService;
    }

    /**
     * 获取排名
     *
     * @param uuid
     * @param count
     * @param callback
     */
    public static void getRank(String uuid, long count, Callback<RankResponse> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("count", String.valueOf(count));
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("s", SignatureUtil.sign(map));
        getRankService().getRank(map, callback);
    }
}
