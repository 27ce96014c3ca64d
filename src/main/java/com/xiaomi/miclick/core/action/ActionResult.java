/*
 * Holds an action's outcome: a status code that defaults to 2, and an optional file path that
 * toString prints.
 */
package com.xiaomi.miclick.core.action;

public class ActionResult {
    public int status = 2;
    public String filePath;

    public ActionResult() {
    }

    public ActionResult(int status, String filePath) {
        this.status = status;
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return String.format("status : %s, filePath : %s", status, filePath);
    }

}
