/*
 * Plain data holder for a named preset: its description, speed and ActionMap.
 */
package com.xiaomi.miclick.core;

import com.xiaomi.miclick.core.model.ActionMap;

public class Combo {
    public String name;
    public String desc;
    public int speed;
    public ActionMap actions;
}
