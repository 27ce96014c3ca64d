/*
 * Sends pending events one pair at a time. run takes the list from EventStore and stops when it is
 * null or empty. It then appends device, version and counter pairs and uploads each pair under the
 * device id through RemoteService$Analyze.uploadData.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.xiaomi.miclick.remote.RemoteService$Analyze;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class UploadRunnable implements Runnable {
    final Context context;

    UploadRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        List<BasicNameValuePair> eventList = EventStore.getInstance(context).getPendingEvents();
        // The extra pairs are added only when events are pending, so an empty store sends nothing.
        if (eventList == null || eventList.size() == 0)
            return;

        String eventUUID = DeviceUtils.getDeviceUniqueId(context);
        String name;
        String value;

        // device_model
        String deviceModel = DeviceUtils.getDeviceModel();
        String osVersion = DeviceUtils.getOsVersion();        
        // Joins the model and OS release with an underscore, as "model_release".
        String modelValue = String.format("%s_%s", deviceModel, osVersion);
        name = "miclick_model";
        value = modelValue;
        BasicNameValuePair pairA = new BasicNameValuePair(name, value);
        eventList.add(pairA);

        // miclick_version
        String appVersion = AppUtils.getAppVersionName();
        name = "miclick_version";
        value = appVersion;
        BasicNameValuePair pairB = new BasicNameValuePair(name, value);
        eventList.add(pairB);
        
        //plug_and_io_fail
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        long plug_count = sp.getLong("plug_count", 0);
        long indenty_fail_count = sp.getLong("indenty_fail_count", 0);
        // Added only when either counter is nonzero; counts 3 and 0 give "3_0".
        if (plug_count!=0 || indenty_fail_count!=0) {
            String formatLongValue = String.format("%s_%s", plug_count, indenty_fail_count);
            BasicNameValuePair pairC = new BasicNameValuePair("miclick_plug_fail_count", formatLongValue);
            eventList.add(pairC);
        }
        
        // Each pair goes out as a separate request with its own UploadCallback, and the loop does
        // not wait for results. The appended pairs stay in the list that getPendingEvents
        // returned.
        for(BasicNameValuePair pair: eventList) {
            RemoteService$Analyze.uploadData(eventUUID, pair.getName(), pair.getValue(), new UploadCallback(this));
        }
    }

}
