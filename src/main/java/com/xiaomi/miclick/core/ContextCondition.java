/*
 * Single-method test of whether something is available in a given Context.
 */
package com.xiaomi.miclick.core;

import android.content.Context;

public interface ContextCondition {
    public boolean isAvailable(Context context);
}
