/*
 * Callback that ActionRepository runs with the new map after each save.
 */
package com.xiaomi.miclick.core.model;

public interface ActionMapListener {
    public void onActionMapChanged(ActionMap actionMap);
}
