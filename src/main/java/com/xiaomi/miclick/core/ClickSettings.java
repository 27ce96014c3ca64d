/*
 * Holds the current ActionMap, which MiClickApp replaces as a whole. It reads the click speed from
 * UserConfiguration on every call instead of caching it.
 */
package com.xiaomi.miclick.core;

import android.content.Context;

import com.xiaomi.miclick.core.model.ActionMap;
import com.xiaomi.miclick.user.UserConfiguration;

public class ClickSettings {

    private final Context context;

    public ClickSettings(Context context) {
        this.context = context;
    }

    public long getClickSpeed() {
        return UserConfiguration.getInstance().getClickSpeed(context);
    }

    /**
     * Action map.
     */
    public ActionMap actions;

    public void setActions(ActionMap actions) {
        this.actions = actions;
    }

}
