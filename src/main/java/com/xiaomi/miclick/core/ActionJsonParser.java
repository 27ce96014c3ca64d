/*
 * Turns JSON into Action objects in two shapes. parseActionMap reads an object whose keys are
 * integer slots, first into a tree of ActionNode (name, params, children) and then into actions.
 * It prefers a supported action from ActionRepository and falls back to reflection. parseAction
 * reads a richer catalogue entry with metadata and nested subActions, and always builds by
 * reflection. Both construct actions with the application instance, so MiClickApp.onCreate must
 * already have run.
 */
package com.xiaomi.miclick.core;

import android.content.Context;
import android.util.Log;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.GroupAction;
import com.xiaomi.miclick.core.model.ActionMap;
import com.xiaomi.miclick.core.model.ActionRepository;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionJsonParser {

    public static final String TAG = ActionJsonParser.class.getSimpleName();

    public static String parseName(JSONObject jobj) {
        return jobj.optString("name");
    }

    public static ActionMap parseActionMap(JSONObject obj) {
        ActionMap result = new ActionMap();
        Iterator<String> iter = obj.keys();
        while (iter.hasNext()) {
            // Keys must be decimal integers. Any other key makes Integer.parseInt throw, and the
            // exception leaves this method.
            String key = iter.next();
            ActionNode nd = parseActionNode(obj.optJSONObject(key + ""));
            result.put(Integer.parseInt(key), buildAction(nd));
        }
        return result;
    }

    public static Action parseAction(JSONObject jobj) {
        // Absent fields fall back to the defaults of the opt getters instead of throwing.
        String name = jobj.optString("name");
        int order = jobj.optInt("sortId");
        String title = jobj.optString("title");
        String desc = jobj.optString("desc");
        int groupId = jobj.optInt("groupId");
        String[] args = parseParams(jobj);
        JSONArray jA = jobj.optJSONArray("subActions");
        List<Action> actions = null;
        if (jA != null) {
            int len = jA.length();
            for (int i = 0; i < len; ++i) {
                // Sub-actions that fail to build are dropped. The list stays null until one
                // succeeds, so an array of only failures leaves no children.
                Action act = parseAction(jA.optJSONObject(i));
                if (actions == null && act != null) {
                    actions = new ArrayList<Action>();
                }
                if (act != null)
                    actions.add(act);
            }
        }
        JSONArray jD = jobj.optJSONArray("dependence");
        String dependence[] = null;
        if (jD != null) {
            dependence = new String[jD.length()];
            int len = jD.length();
            for (int i = 0; i < len; ++i)
                dependence[i] = jD.optString(i);
        }
        JSONArray jO = jobj.optJSONArray("mutex");
        String mutex[] = null;
        if (jO != null) {
            mutex = new String[jO.length()];
            int len = jO.length();
            for (int i = 0; i < len; ++i)
                mutex[i] = jO.optString(i);
        }
        boolean hidden = jobj.optBoolean("deprecate", false);
        // When the class is missing or cannot be built, the result is null, all setters are
        // skipped and null is returned.
        Action act = instantiateAction(MiClickApp.getInstance(), name);
        if (act != null) {
            act.setArgs(args);
            act.setOrder(order);
            act.setLabel(name);
            act.setDescription(title);
            act.setSummary(desc);
            act.setGroupId(groupId);
            act.setHidden(hidden);
            String categories[] = MiClickApp.getInstance().getResources().getStringArray(R.array.category_array);
            // groupId is a 1-based index into category_array. With groupId 2 the name is the
            // second entry; 0 or a value past the array's end leaves the name unset.
            if (groupId > 0 && groupId <= categories.length) {
                act.setCategory(categories[groupId - 1]);
            }
            act.setDependencies(dependence);
            act.setMutex(mutex);
            // Children are attached only to a GroupAction, and only if at least one was parsed.
            if (act instanceof GroupAction && actions != null)
                ((GroupAction) act).setActions(actions);
        }
        return act;
    }

    /**
     * The name must be a fully qualified class with a public constructor taking a Context. The
     * application instance is passed, not the context argument. Reflection failures are printed
     * and yield null.
     */
    private static Action instantiateAction(Context context, String className) {
        Action obj = null;
        try {
            Class<?> actionClass = Class.forName(className);
            Constructor<?> actionConstruct = actionClass.getConstructor(Context.class);
            obj = (Action) actionConstruct.newInstance(MiClickApp.getInstance());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Returns null when "params" is absent, otherwise one string per array element.
     */
    private static String[] parseParams(JSONObject jobj) {
        String[] args = null;
        JSONArray aj = jobj.optJSONArray("params");
        if (null != aj) {
            args = new String[aj.length()];
            int len = aj.length();
            for (int i = 0; i < len; ++i)
                args[i] = aj.optString(i);
        }
        return args;
    }

    /**
     * Builds the plain description tree used by parseActionMap, recursing into subActions. It
     * never returns null itself.
     */
    private static ActionNode parseActionNode(JSONObject jobj) {
        String name = parseName(jobj);
        String[] params = parseParams(jobj);
        JSONArray aj = jobj.optJSONArray("subActions");
        List<ActionNode> nodes = null;
        if (null != aj) {
            int len = aj.length();
            for (int i = 0; i < len; ++i) {
                ActionNode child = parseActionNode(aj.optJSONObject(i));
                if (nodes == null && null != child)
                    nodes = new ArrayList<ActionNode>();
                if (null != child)
                    nodes.add(child);
            }
        }
        return new ActionNode(name, params, nodes);
    }

    /**
     * Returns null for a null node, a node without a name, or a name that neither ActionRepository
     * nor reflection can supply.
     */
    private static Action buildAction(ActionNode node) {
        Action act = null;
        if (node != null && node.name != null) {
            act = ActionRepository.getSupportAction(MiClickApp.getInstance(), node.name);
            if (act == null)
                act = instantiateAction(MiClickApp.getInstance(), node.name);
            if (null != act) {
                act.setArgs(node.params);
                List<ActionNode> childs = node.children;
                // Unlike parseAction, a child that fails to build is kept as a null entry, so
                // positions in the group follow the JSON order.
                if (null != childs && !childs.isEmpty() && (act instanceof GroupAction)) {
                    List<Action> children = new ArrayList<Action>();
                    Iterator<ActionNode> iter = childs.iterator();
                    while (iter.hasNext()) {
                        Action ch = buildAction(iter.next());
                        children.add(ch);
                    }
                    ((GroupAction) act).setActions(children);
                }
            } else {
                Log.e(TAG, "cannot find action map entry : " + node.name);
            }
        }
        return act;
    }
}
