/*
 * Keeps the inner-sprite features, one per activity class name, in the SQLite file at
 * FilePaths.getFeaturesPath and in memory. The settings switch them on and off; maintenance builds
 * record the sprite's point for the activity in front through addCurrentActivity. While the
 * inner-sprite switch (preference "inner_sprite_enable" = 1) is on, getCurrentFeature gives the
 * feature of the foreground activity, which the recognizer offers every click to first.
 */
package com.xiaomi.miclick.feature;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.preference.PreferenceManager;

import com.xiaomi.miclick.core.FilePaths;
import com.xiaomi.miclick.util.AppUtils;

import java.util.HashMap;

public class FeatureManager {

    private static final String TABLE = "feature";

    private static final FeatureManager instance = new FeatureManager();

    private Context context;

    private SQLiteDatabase database;

    private final HashMap<String, Feature> features = new HashMap<String, Feature>();

    public static FeatureManager getInstance() {
        return instance;
    }

    /**
     * Opens (or creates) the store and loads every feature; called once per process start.
     */
    public synchronized void init(Context context) {
        this.context = context;
        features.clear();
        if (database != null) {
            database.close();
        }
        database = SQLiteDatabase.openOrCreateDatabase(FilePaths.getFeaturesPath(context), null);
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (activity TEXT PRIMARY KEY, x INTEGER, y INTEGER, enabled INTEGER)");
        Cursor cursor = database.query(TABLE, new String[] { "activity", "x", "y", "enabled" },
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                Feature feature = new Feature(cursor.getString(0));
                feature.x = cursor.getInt(1);
                feature.y = cursor.getInt(2);
                feature.enabled = cursor.getInt(3) == 1;
                features.put(feature.activity, feature);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Null while the inner-sprite switch is off or no feature is kept for the foreground activity.
     */
    public synchronized Feature getCurrentFeature() {
        if (context == null
                || PreferenceManager.getDefaultSharedPreferences(context).getInt("inner_sprite_enable", 0) != 1) {
            return null;
        }
        ComponentName top = AppUtils.getTopActivity(context);
        return top == null ? null : features.get(top.getClassName());
    }

    /**
     * Records the sprite's centre as the point to press in the activity now in front.
     */
    public synchronized void addCurrentActivity(Point spriteCenter) {
        ComponentName top = AppUtils.getTopActivity(context);
        if (top == null || spriteCenter == null) {
            return;
        }
        Feature feature = getFeature(top.getClassName());
        feature.x = spriteCenter.x;
        feature.y = spriteCenter.y;
        save(feature);
    }

    public synchronized boolean isEnabled(String activity) {
        Feature feature = features.get(activity);
        return feature != null && feature.enabled;
    }

    public synchronized void setEnabled(String activity, boolean enabled) {
        Feature feature = getFeature(activity);
        feature.enabled = enabled;
        save(feature);
    }

    private Feature getFeature(String activity) {
        Feature feature = features.get(activity);
        if (feature == null) {
            feature = new Feature(activity);
            features.put(activity, feature);
        }
        return feature;
    }

    private void save(Feature feature) {
        ContentValues values = new ContentValues();
        values.put("activity", feature.activity);
        values.put("x", feature.x);
        values.put("y", feature.y);
        values.put("enabled", feature.enabled ? 1 : 0);
        database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
