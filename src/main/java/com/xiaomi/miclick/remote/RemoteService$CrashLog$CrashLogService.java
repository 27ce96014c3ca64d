/*
 * Retrofit interface for the crash log upload: a form-encoded POST whose reply body is not read.
 */
package com.xiaomi.miclick.remote;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RemoteService$CrashLog$CrashLogService {

    @FormUrlEncoded
    @POST("/rs/crash/upload")
    void uploadLog(@FieldMap Map<String, String> params, Callback<Response> callback);
}
