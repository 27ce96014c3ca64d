/*
 * Told by KeyEventSender when the key it was given has been sent.
 */
package com.xiaomi.miclick.key;

public interface KeySentCallback {
    void onFinished();
}
