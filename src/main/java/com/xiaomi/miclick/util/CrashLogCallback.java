/*
 * Retrofit callback for a crash log upload: success forwards the response to onUploadDone, which
 * does nothing, and failure only logs an error.
 */
package com.xiaomi.miclick.util;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CrashLogCallback implements Callback<Response> {
	final CrashReporter owner;

	CrashLogCallback(CrashReporter owner) {
		this.owner = owner;
	}

	public void onUploadDone(Response result, Response response) {
	}

	@Override
	public void success(Response result, Response response) {
		onUploadDone(result, response);
	}

	@Override
	public void failure(RetrofitError error) {
		Log.e("log", "crash log upload failed.");
	}
}
