/*
 * Keeps a counter per event name in its own preferences file, so the counts survive restarts until
 * the daily upload has sent them and flush clears them. Used on the request thread only.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class EventStore {
    private final SharedPreferences prefs;

    private EventStore(Context context) {
        prefs = context.getSharedPreferences("event_store", Context.MODE_PRIVATE);
    }

    /**
     * The counts live in the preferences file, so each call gives a light view of it for the
     * context's application.
     */
    public static EventStore getInstance(Context context) {
        return new EventStore(context.getApplicationContext());
    }

    public void record(String eventName, int count) {
        prefs.edit().putInt(eventName, prefs.getInt(eventName, 0) + count).commit();
    }

    public void flush() {
        prefs.edit().clear().commit();
    }

    /**
     * A new list on each call, one pair of name and count per event, so callers may add to it.
     */
    public List<BasicNameValuePair> getPendingEvents() {
        List<BasicNameValuePair> events = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            events.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
        }
        return events;
    }
}
