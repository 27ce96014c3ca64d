/*
 * Retrofit interface for the rank request: a GET with the signed query map.
 */
package com.xiaomi.miclick.remote;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface RemoteService$Rank$RankService {

    @GET("/rs/rank")
    void getRank(@QueryMap Map<String, String> params, Callback<RankResponse> callback);
}
