/*
 * Stores combos, which are named presets of actions, as one JSON object mapping numeric keys to
 * combo objects. Every change reloads the whole set, edits the map and rewrites the full file at
 * getComboPath; a set that could not be read is left as it is. When the write succeeds, it then
 * passes a "combo_changed_action" intent to LocalBroadcastManager. Until the first save, reads
 * come from a bundled raw resource, so the first add, update or remove copies the bundled combos
 * into the custom file along with the change.
 */
package com.xiaomi.miclick.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.util.FileUtils;
import com.xiaomi.miclick.util.MiuiHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ComboStore {

    public static Map<Long, Combo> loadCombos(Context context) {

        // TreeMap keeps combos in ascending key order. New keys are creation times in
        // milliseconds, so later combos sort last.
        Map<Long, Combo> result = new TreeMap<Long, Combo>();
        InputStream is = null;

        try {
            is = hasCustomFile(context) ? new FileInputStream(new File(FilePaths.getComboPath(context))) : MiuiHelper.isMikeyModeAvailable(context) ? context.getResources().openRawResource(R.raw.combo_new_key) : context.getResources().openRawResource(R.raw.combo);

            String json = FileUtils.readStream(is);
            JSONObject obj = new JSONObject(json);
            result = parseCombos(obj);
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException jex) {
            jex.printStackTrace();
        }
        return result;
    }

    public static Map<Long, Combo> parseCombos(JSONObject obj) {
        Map<Long, Combo> combos = new TreeMap<Long, Combo>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject cObj = obj.optJSONObject(key);
            // Keys must parse as longs. Any other key throws NumberFormatException, which
            // loadCombos does not catch.
            combos.put(Long.valueOf(key), parseCombo(cObj));
        }
        return combos;
    }

    public static Combo parseCombo(JSONObject obj) {
        Combo combo = new Combo();
        combo.name = obj.optString("name");
        combo.desc = obj.optString("desc");
        combo.speed = obj.optInt("speed");
        combo.actions = ActionJsonParser.parseActionMap(obj.optJSONObject("actions"));
        return combo;
    }

    public static boolean hasCustomFile(Context context) {
        return FileUtils.fileExists(FilePaths.getComboPath(context));
    }

    public static void addCombo(Context context, Combo combo) {
        Map<Long, Combo> combos = loadCombos(context);
        // The built-in combos are always there, so an empty map means the file could not be read;
        // saving over it would lose every combo.
        if (combos.isEmpty()) return;
        // Two combos added within the same millisecond get the same key, and the second replaces
        // the first.
        Long key = newKey();
        combos.put(key, combo);
        boolean hasSaved = saveCombos(context, combos);
        if (hasSaved) {
            Intent intent = new Intent("combo_changed_action");
            intent.putExtra("combo_added_key", key.toString());
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void updateCombo(Context context, Long key, Combo combo) {
        Map<Long, Combo> combos = loadCombos(context);
        if (combos.isEmpty()) return;
        combos.put(key, combo);
        boolean hasSaved = saveCombos(context, combos);
        if (hasSaved) {
            Intent intent = new Intent("combo_changed_action");
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void removeCombo(Context context, String key, boolean notifyChange) {
        Map<Long, Combo> combos = loadCombos(context);
        if (combos.isEmpty()) return;
        // key must be a numeric string. A key that is not present still causes the file to be
        // rewritten.
        combos.remove(Long.valueOf(key));
        boolean hasSaved = saveCombos(context, combos);
        if (hasSaved && notifyChange) {
            Intent intent = new Intent("combo_changed_action");
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static Long newKey() {
        return new Date().getTime();
    }

    public static JSONObject comboToJson(Combo combo) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", combo.name);
            obj.put("desc", combo.desc);
            obj.put("speed", combo.speed);
            // A JSONException here is printed, and the partly filled object is still returned.
            obj.put("actions", ActionRepository.toJson(combo.actions));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    public static boolean saveCombos(Context context, Map<Long, Combo> combos) {
        try {
            JSONObject obj = new JSONObject();

            for (Long key : combos.keySet()) {
                Combo combo = combos.get(key);
                // Each key is written in its string form, which parseCombos reads back with
                // Long.valueOf.
                obj.put(key.toString(), comboToJson(combo));
            }
            FileUtils.writeFile(obj.toString(), FilePaths.getComboPath(context), false);
            // True only when serialization and the file write both completed.
            return true;
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static String getSelectedCombo(Context context) {
        // A saved action map takes precedence, and then no combo key is reported.
        if (ActionRepository.hasSavedActionMap(context)) {
            return "";
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String selectedKey = preferences.getString("combo_selected_key", "");
        // A missing or empty preference falls back to combo 0.
        if (selectedKey.equals("")) selectedKey = "0";
        return selectedKey;
    }

    public static void setSelectedCombo(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("combo_selected_key", key);
        editor.commit();
        // commit writes the preference synchronously first. Deleting the saved map then makes
        // getSelectedCombo report this key instead of deferring to the map.
        if (ActionRepository.hasSavedActionMap(context)) {
            ActionRepository.deleteSavedActionMap(context);
        }
    }
}
