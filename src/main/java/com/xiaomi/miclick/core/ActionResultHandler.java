/*
 * Gets the first claim on an activity result of TasksActivity; true when it used the result.
 */
package com.xiaomi.miclick.core;

import android.content.Intent;

public interface ActionResultHandler {
    boolean onResult(int requestCode, int resultCode, Intent data);
}
