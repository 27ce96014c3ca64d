/*
 * Retrofit interface for the stats upload: one form-encoded POST per event pair.
 */
package com.xiaomi.miclick.remote;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface RemoteService$Analyze$AnalyzeService {

    @FormUrlEncoded
    @POST("/rs/stat/upload")
    void uploadData(@FieldMap Map<String, String> params, Callback<VersionResponse> callback);
}
