/*
 * Injects a key press, or a long press, as if it came from the device's keys. Injection must not
 * run on the main thread, so each key goes out on its own thread; isBusy is true from the call
 * until that thread has sent the key up and told the callback.
 */
package com.xiaomi.miclick.key;

public class KeyEventSender {

    static volatile boolean busy = false;

    public static boolean isBusy() {
        return busy;
    }

    public static void pressKey(int keyCode, KeySentCallback callback) {
        send(keyCode, false, callback);
    }

    public static void longPressKey(int keyCode, KeySentCallback callback) {
        send(keyCode, true, callback);
    }

    private static void send(int keyCode, boolean longPress, KeySentCallback callback) {
        busy = true;
        new Thread(new KeySendTask(keyCode, longPress, callback)).start();
    }
}
