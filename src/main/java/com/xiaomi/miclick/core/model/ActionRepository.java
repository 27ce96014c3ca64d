/*
 * Static store for click actions. It reads the bundled catalogue of supported actions and the
 * toolbar list from raw resources and caches them in static fields. It loads the press-to-action
 * map from a JSON file, falling back to the selected combo, and writes changes back. putAction and
 * removeAction reload the map, edit it, save the whole map, then notify the registered
 * ActionMapListeners. upgradeDatabase runs the numbered migrations when the stored version is
 * below the current one. The caches and the listener set are unsynchronized static state shared by
 * every caller.
 */
package com.xiaomi.miclick.core.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.ActionJsonParser;
import com.xiaomi.miclick.core.Combo;
import com.xiaomi.miclick.core.ComboStore;
import com.xiaomi.miclick.core.FilePaths;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.GroupAction;
import com.xiaomi.miclick.util.FileUtils;
import com.xiaomi.miclick.util.MiuiHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionRepository {
    public final static String TAG = ActionRepository.class.getSimpleName();
    /**
     * Catalogue JSON keyed by the name ActionJsonParser.parseName returns; it is filled once by
     * getSupportCache and kept for the process lifetime, and a later entry with the same name
     * replaces an earlier one.
     */
    private static HashMap<String, JSONObject> supportCache;
    /**
     * Toolbar JSON as read from the saved file or the default resource; setToolbarAction edits
     * this same array in place before writing it, so later reads see the change without reading
     * the file again.
     */
    private static JSONArray toolbarCache;
    /**
     * Created on the first addListener call; being a HashSet, a listener added twice is notified
     * once, and notification order is unspecified.
     */
    private static HashSet<ActionMapListener> listeners;

    public static void upgradeDatabase(Context context) {
        final int DB_VERSION = 3;

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing stored version defaults to 3, equal to DB_VERSION, so a fresh install runs no
        // migration; only a value below 3 stored earlier triggers one.
        int saved = sp.getInt("AtionDB_Version", 3);

        if (DB_VERSION > saved) {
            // The new version is stored only after the migrations report success, and
            // runMigrations as shown always returns true.
            if (runMigrations(context, saved, DB_VERSION)) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("AtionDB_Version", DB_VERSION);
                editor.apply();
            }
        }
    }

    /**
     * The data formats of versions 0 to 2 are not known, so no step converts them: the stored
     * version is only raised to v. v is not read here.
     */
    public static boolean runMigrations(Context context, int saved, int v) {
        return true;
    }

    public static void addListener(ActionMapListener listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new HashSet<>();
            }
            listeners.add(listener);
        }
    }

    public static void removeListener(ActionMapListener listener) {
        if (listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Runs each listener synchronously on the caller's thread over the live set, so a callback
     * that adds or removes a listener makes this loop throw ConcurrentModificationException.
     */
    public static void notifyActionMapChanged(ActionMap map) {
        Log.d(TAG, "notify ActionMap Changed");
        if (listeners != null) {
            for (ActionMapListener listener : listeners) {
                listener.onActionMapChanged(map);
            }
        }
    }

    /**
     * Parses every catalogue entry anew on each call and keeps only those whose isRunning() is
     * true, keyed by label; the order follows the HashMap cache, not the resource file, even
     * though the result is a LinkedHashMap.
     */
    public static LinkedHashMap<String, Action> loadSupportActions(Context context) {
        LinkedHashMap<String, Action> actions = new LinkedHashMap<String, Action>();
        // json key is label
        for (Map.Entry<String, JSONObject> entry : getSupportCache(context).entrySet()) {
            Action action = ActionJsonParser.parseAction(entry.getValue());
            if (action.isRunning()) {
                actions.put(action.getLabel(), action);
            }
        }
        return actions;
    }

    private static HashMap<String, JSONObject> getSupportCache(Context context) {
        try {
            // The map is assigned before reading, so if reading or parsing fails partway the
            // exception is only printed, the partly filled map stays cached, and later calls never
            // retry.
            if (supportCache == null) {
                supportCache = new HashMap<String, JSONObject>();
                InputStream inputStream = context.getResources().openRawResource(R.raw.support);
                String content = FileUtils.readStream(inputStream);
                JSONArray array = new JSONArray(content);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject json = array.optJSONObject(i);
                    String label = ActionJsonParser.parseName(json);
                    supportCache.put(label, json);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return supportCache;
    }

    /**
     * Parses a fresh Action from the cached JSON on every call; returns null for a name the
     * catalogue does not contain.
     */
    public static Action getSupportAction(Context context, String name) {
        JSONObject data = getSupportCache(context).get(name);
        if (data != null) {
            return ActionJsonParser.parseAction(data);
        } else {
            return null;
        }
    }


    public static boolean hasSavedActionMap(Context context) {
        String path = FilePaths.getMapPath(context);
        return FileUtils.fileExists(path);
    }

    public static void deleteSavedActionMap(Context context) {
        new File(FilePaths.getMapPath(context)).delete();
    }

    /**
     * A saved map file takes precedence; without one, the selected combo's actions are used, an
     * empty combo id meaning combo 0. A read or parse failure leaves the empty map created first,
     * and the null check covers a null parse result.
     */
    public static ActionMap loadActionMap(Context context) {
        ActionMap actionMap = new ActionMap();
        try {
            if (hasSavedActionMap(context)) {
                String fileContent = FileUtils.readStream(new FileInputStream(new File(FilePaths.getMapPath(context))));
                actionMap = ActionJsonParser.parseActionMap(new JSONObject(fileContent));
            } else {
                Map<Long, Combo> combos = ComboStore.loadCombos(context);
                String comboId = ComboStore.getSelectedCombo(context);
                Combo combo = combos.get(Long.valueOf(comboId.isEmpty() ? "0" : comboId));
                // A combo file that could not be read has no combos, and the empty map stays.
                if (combo != null) {
                    actionMap = combo.actions;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Key 0 is dropped whenever MiuiHelper reports mikey mode unavailable; the lookup goes
        // through ActionOrderComparator, which treats 0 as 999.
        if (actionMap != null && !MiuiHelper.isMikeyModeAvailable(MiClickApp.instance) && actionMap.containsKey(0)) {
            actionMap.remove(Integer.valueOf(0));
        }
        return actionMap;
    }


    /**
     * Reads the whole map from storage on every call; returns null when nothing is bound to index.
     */
    public static Action getAction(Context context, int index) {
        ActionMap actionMap = loadActionMap(context);
        return actionMap.get(index);
    }

    /**
     * Groups the non-hidden supported actions into lists keyed by PriorityKey(getGroupId, getCategory),
     * with groups in ascending index order. Because TreeMap matching uses PriorityKey.compareTo,
     * actions with the same index share one list even when their keys differ, and the stored key
     * is that of the first action put.
     */
    public static TreeMap<PriorityKey, ArrayList<Action>> groupActionsByPriority(Context context) {

        TreeMap<PriorityKey, ArrayList<Action>> priortiySubMenu = new TreeMap<PriorityKey, ArrayList<Action>>();
        for (Map.Entry<String, Action> act : loadSupportActions(context).entrySet()) {
            Action action = act.getValue();
            if (!action.isHidden()) {
                PriorityKey priorityKey = new PriorityKey(action.getGroupId(), action.getCategory());
                if (priortiySubMenu.containsKey(priorityKey)) {
                    priortiySubMenu.get(priorityKey).add(action);
                } else {
                    ArrayList<Action> list = new ArrayList<Action>();
                    list.add(action);
                    priortiySubMenu.put(priorityKey, list);
                }
            }
        }
        // sort sub inside priority
        for (Map.Entry<PriorityKey, ArrayList<Action>> entry : priortiySubMenu.entrySet()) {
            // Relies on Action's own compareTo for the order within each group.
            Collections.sort(entry.getValue());
        }
        return priortiySubMenu;
    }

    /**
     * Parses the bundled default toolbox on every call with no caching; if an element fails to
     * parse, the actions parsed before it are still returned.
     */
    public static List<Action> loadDefaultToolboxActions(Context context) {
        List<Action> toolbox = new ArrayList<Action>();
        try {
            InputStream in = context.getResources().openRawResource(R.raw.toolbox_default);
            String content = FileUtils.readStream(in);
            JSONArray array = new JSONArray(content);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                toolbox.add(ActionJsonParser.parseAction(obj));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toolbox;
    }

    /**
     * On a read or parse failure the cache stays null, so the next call tries again.
     */
    private static JSONArray loadToolbar(Context context) {
        if (toolbarCache == null) {
            try {
                InputStream in;
                if (FileUtils.fileExists(FilePaths.getToolbarPath(context))) {
                    in = new FileInputStream(new File(FilePaths.getToolbarPath(context)));
                } else {
                    in = context.getResources().openRawResource(R.raw.toolbar_default);
                }
                String content = FileUtils.readStream(in);
                toolbarCache = new JSONArray(content);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return toolbarCache;
    }

    /**
     * Returns an empty list when the toolbar could not be loaded.
     */
    public static List<Action> getToolbarActions(Context context) {
        List<Action> toolbar = new ArrayList<Action>();
        JSONArray array = loadToolbar(context);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                toolbar.add(ActionJsonParser.parseAction(array.optJSONObject(i)));
            }
        }
        return toolbar;
    }

    public static void setToolbarAction(Context context, int position, Action action) {
        JSONArray array = loadToolbar(context);
        // An unreadable toolbar file leaves nothing to change.
        if (array == null) return;
        try {
            // JSONArray.put(index, value) replaces the entry at position, or pads with nulls when
            // position is past the end; a negative position throws JSONException, which is
            // printed, and nothing is written. The cached array is changed before the write, so it
            // keeps the change even if writing fails.
            array.put(position, actionToJson(action));
            FileUtils.writeFile(array.toString(), FilePaths.getToolbarPath(MiClickApp.getInstance()), false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative sequences and null actions are ignored, and an existing binding at the same
     * sequence is replaced. Listeners are notified whatever saveActionMap returns.
     */
    public static void putAction(Context context, int seqence, Action action) {
        if ((seqence >= 0) && (null != action)) {
            ActionMap actionMap = loadActionMap(context);
            actionMap.put(seqence, action);

            saveActionMap(actionMap);
            notifyActionMapChanged(actionMap);
        }
    }

    /**
     * Removing an unbound sequence still rewrites the file and notifies listeners.
     */
    public static void removeAction(Context context, int seqence) {
        if (seqence >= 0) {
            ActionMap actionMap = loadActionMap(context);
            actionMap.remove(Integer.valueOf(seqence));
            saveActionMap(actionMap);
            notifyActionMapChanged(actionMap);
        }
    }


    /**
     * Builds the same JSON that saveActionMap writes but returns it instead: each press index
     * becomes its decimal string, e.g. 3 becomes "3", mapped to the encoded action.
     */
    public static JSONObject toJson(ActionMap actionMap) {
        JSONObject json = new JSONObject();
        for (int index : actionMap.keySet()) {
            Action action = actionMap.get(index);
            try {
                json.put(String.valueOf(index), actionToJson(action));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Rewrites the whole map in one file write; returns false only when that write throws
     * IOException.
     */
    protected static boolean saveActionMap(ActionMap actionMap) {
        JSONObject json = new JSONObject();
        for (int index : actionMap.keySet()) {
            Action action = actionMap.get(index);
            try {
                json.put(String.valueOf(index), actionToJson(action));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            FileUtils.writeFile(json.toString(), FilePaths.getMapPath(MiClickApp.getInstance()), false);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes name from the label, params only when non-empty, and subActions only for a
     * GroupAction with children, encoding each child recursively; e.g. a group labelled X with two
     * children gives {name: X, subActions: [{...}, {...}]}.
     */
    private static JSONObject actionToJson(Action action) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", action.getLabel());
            String[] params = action.getParams();
            if (params != null && params.length > 0) {
                json.put("params", new JSONArray(Arrays.asList(params)));
            }
            List<Action> actions = null;
            if (action instanceof GroupAction) {
                actions = ((GroupAction) action).getActions();
            }
            if (actions != null && actions.size() > 0) { // handle GroupAction
                JSONArray array = new JSONArray();
                for (Action subAction : actions) {
                    array.put(actionToJson(subAction));
                }
                json.put("subActions", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
