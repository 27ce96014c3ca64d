/*
 * Counts the raw media-button events of this process and writes the running count to the file
 * log, between MediaButtonReceiver's own log lines.
 */
package com.xiaomi.miclick.util;

public class ClickCounter {

    private static int count = 0;

    public static synchronized void onClick() {
        count++;
        FileLogger.getInstance().logEvent("ClickCounter", "media button event " + count);
    }
}
