/*
 * Receives the result of each upload request. success passes it to onUploadSuccess, whose body is
 * empty, and failure has an empty body, so neither outcome changes any state.
 */
package com.xiaomi.miclick.util;

import com.xiaomi.miclick.remote.VersionResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UploadCallback implements Callback<VersionResponse> {
    UploadCallback(UploadRunnable uploadRunnable) {
        this.uploader = uploadRunnable;
    }

    final UploadRunnable uploader;

    @Override
    public void success(VersionResponse t, Response response) {
        onUploadSuccess(t, response);
    }

    public void onUploadSuccess(VersionResponse t, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {

    }
}
