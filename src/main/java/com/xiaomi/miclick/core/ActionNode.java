/*
 * One entry of an action map as read from JSON before any action is built: the action's name,
 * its params and the entries nested under subActions.
 */
package com.xiaomi.miclick.core;

import java.util.List;

class ActionNode {
    final String name;
    final String[] params;
    final List<ActionNode> children;

    ActionNode(String name, String[] params, List<ActionNode> children) {
        this.name = name;
        this.params = params;
        this.children = children;
    }
}
