/*
 * Handles the version check reply from Retrofit. A newer server version shows the update view and,
 * when a description comes with it, the update dialog. A nonzero code or an empty version hides
 * the view, and a network failure is only logged.
 */
package com.xiaomi.miclick.activity;

import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.miclick.remote.VersionResponse;
import com.xiaomi.miclick.util.AppUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class VersionCheckCallback implements Callback {
    final MainFragmentActivity activity;

    VersionCheckCallback(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void success(Object object, Response response) {
        handleVersion((VersionResponse) object, response);
    }

    public void handleVersion(VersionResponse responseVersion, Response response) {
        // Visibility 8 is GONE.
        if (responseVersion.getCode() != 0 || TextUtils.isEmpty(responseVersion.getData().getToVersion())) {
            this.activity.updateView.setVisibility(8);
            return;
        }
        // Versions are compared as strings, character by character. "1.3.0" against "1.2.5" first
        // differs at '3' > '2', so it counts as newer. When the server version is not newer, the
        // view's visibility stays as it was.
        if (responseVersion.getData().getToVersion().compareTo(AppUtils.getAppVersionName()) > 0) {
            this.activity.updateView.setVisibility(0);
            this.activity.updateMessage = responseVersion.getData().getDescription();
            // A null description leaves the view shown but opens no dialog.
            if (this.activity.updateMessage != null) {
                this.activity.showUpdateDialog(this.activity.updateMessage);
            }
        }
    }

    public void failure(RetrofitError retrofitError) {
        Log.e(MainFragmentActivity.className, "fail");
    }
}
