/*
 * Handles the version check reply from Retrofit. A newer server version shows the update view and,
 * when a description comes with it, the update dialog. A nonzero code or an empty version hides
 * the view, and a network failure is only logged.
 */
package com.xiaomi.miclick.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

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
        if (responseVersion.getCode() != 0 || TextUtils.isEmpty(responseVersion.getData().getToVersion())) {
            this.activity.updateView.setVisibility(View.GONE);
            return;
        }
        // Versions are compared part by part as numbers, so "1.10.0" is newer than "1.2.5". When
        // the server version is not newer, the view's visibility stays as it was.
        if (compareVersions(responseVersion.getData().getToVersion(), AppUtils.getAppVersionName()) > 0) {
            this.activity.updateView.setVisibility(View.VISIBLE);
            this.activity.updateMessage = responseVersion.getData().getDescription();
            // A null description leaves the view shown but opens no dialog.
            if (this.activity.updateMessage != null) {
                this.activity.showUpdateDialog(this.activity.updateMessage);
            }
        }
    }

    /**
     * Compares dotted version names part by part: a part with more digits is the larger number,
     * and parts of the same length compare digit by digit. A missing part counts as "0".
     */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            String l = i < left.length ? left[i] : "0";
            String r = i < right.length ? right[i] : "0";
            if (l.length() != r.length()) {
                return l.length() - r.length();
            }
            if (!l.equals(r)) {
                return l.compareTo(r);
            }
        }
        return 0;
    }

    public void failure(RetrofitError retrofitError) {
        Log.e(MainFragmentActivity.className, "fail");
    }
}
