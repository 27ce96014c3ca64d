/*
 * Builds absolute paths for the app's map, features, toolbar and combo files, all placed directly
 * inside the app-private directory returned by Context.getFilesDir.
 */
package com.xiaomi.miclick.core;

import android.content.Context;

import java.io.File;

/**
 * Methods to retrieve storage paths of different configurations within Miclick.
 */
public final class FilePaths {

    private static final String TAG = FilePaths.class.getSimpleName();

    private FilePaths() {
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    public static String getMapPath(Context context) {
        // The File is turned into its path string by concatenation, so the result is that
        // directory path followed by /map.json.
        return getFilesDir(context) + "/map.json";
    }

    public static String getFeaturesPath(Context context) {
        return getFilesDir(context) + "/features.sql";
    }

    public static String getToolbarPath(Context context) {
        return getFilesDir(context) + "/toolbar.json";
    }

    public static String getComboPath(Context context) {
        return getFilesDir(context) + "/combo.json";
    }

}
