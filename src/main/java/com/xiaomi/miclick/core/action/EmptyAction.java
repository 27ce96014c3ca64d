/*
 * An empty slot of the toolbar or toolbox: running it does nothing.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;

public class EmptyAction extends AbstractAction {

    public EmptyAction(Context context) {
        super(context);
    }
}
