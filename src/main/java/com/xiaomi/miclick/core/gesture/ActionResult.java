/*
 * Outcome handed to an action's setResult: a status code and an optional file path.
 */
package com.xiaomi.miclick.core.gesture;

public class ActionResult {
    public String filePath;
    public int status;
}
