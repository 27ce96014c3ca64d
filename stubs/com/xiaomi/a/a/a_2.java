/*
 * Stand-in for the maker's stats SDK (its obfuscated entry class), written from the app's calls in
 * AnalyticsHelper. It counts page views and events in memory and writes the counts into the
 * preferences file "stats_sdk" when a page ends, or when the upload policy's interval has passed.
 * Nothing is sent anywhere.
 */
package com.xiaomi.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static SharedPreferences store;
    private static final Map<String, Long> pending = new HashMap<String, Long>();
    private static long intervalMillis;
    private static long lastWrite;

    /**
     * Init with the app id, app key and channel; the channel is kept with the counts.
     */
    public static synchronized void a(Context context, String appId, String appKey, String channel) {
        store = context.getApplicationContext().getSharedPreferences("stats_sdk", Context.MODE_PRIVATE);
        store.edit().putString("app_id", appId).putString("channel", channel).commit();
        lastWrite = System.currentTimeMillis();
    }

    /**
     * Upload policy: the counts are written at the latest every interval minutes.
     */
    public static synchronized void a(int policy, long interval) {
        intervalMillis = interval * 60 * 1000;
    }

    /**
     * Page start.
     */
    public static void a(Activity activity, String page) {
        add("page_" + page, 1);
    }

    /**
     * Page end: writes what was counted so far.
     */
    public static synchronized void a() {
        write();
    }

    /**
     * Counts one event.
     */
    public static void a(String category, String key) {
        add(category + "_" + key, 1);
    }

    /**
     * Adds a value to an event.
     */
    public static void a(String category, String key, long value) {
        add(category + "_" + key, value);
    }

    private static synchronized void add(String name, long value) {
        Long old = pending.get(name);
        pending.put(name, old == null ? value : old + value);
        if (intervalMillis > 0 && System.currentTimeMillis() - lastWrite >= intervalMillis) {
            write();
        }
    }

    private static void write() {
        lastWrite = System.currentTimeMillis();
        if (store == null) {
            return;
        }
        SharedPreferences.Editor editor = store.edit();
        for (Map.Entry<String, Long> entry : pending.entrySet()) {
            editor.putLong(entry.getKey(), store.getLong(entry.getKey(), 0) + entry.getValue());
        }
        editor.commit();
        pending.clear();
    }
}
