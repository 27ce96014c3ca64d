/*
 * Retrofit interface for the update check. Both methods call the same GET path: one with a
 * prepared query map and a fixed User-Agent header, the other with three explicit query values and
 * no header.
 */
package com.xiaomi.miclick.remote;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface RemoteService$Version$VersionService {

    /**
     * 检测版本
     *
     * @param params
     * @param callback
     */
    @GET("/rs/grayupgrade/mibutton")
    @Headers("User-Agent:MI-CLICK-HTTP-Client")
    void checkVersion(@QueryMap Map<String, String> params, Callback<VersionResponse> callback);

    /**
     * This form takes no time or s parameters, unlike the map built by RemoteService$Version.
     */
    @GET("/rs/grayupgrade/mibutton")
    void checkVersion(@Query("version") String version, @Query("channel") String channel, @Query("filterID") String filterId, Callback<VersionResponse> callback);
}
