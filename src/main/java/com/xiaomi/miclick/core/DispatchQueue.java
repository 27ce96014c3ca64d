/*
 * Static helpers that post Runnables either to one lazily created background HandlerThread, run at
 * urgent-audio priority, or to the main thread. cancelAll drops pending work on both.
 */
package com.xiaomi.miclick.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public class DispatchQueue {

    static HandlerThread workerThread;
    static Handler workerHandler;
    static Handler mainHandler;

    public static void postToWorker(Runnable r) {
        // The thread and its handler are created on first use and then reused. Nothing here stops
        // the thread.
        if (workerThread == null) {
            workerThread = new HandlerThread("dispatch_thread", Process.THREAD_PRIORITY_URGENT_AUDIO);
            workerThread.start();
        }

        if (workerHandler == null) {
            workerHandler = new Handler(workerThread.getLooper());
        }

        workerHandler.post(r);
    }

    public static void cancelAll() {
        // Removes only queued callbacks and messages; a Runnable that is already running finishes.
        if (workerHandler != null)
            workerHandler.removeCallbacksAndMessages(null);
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);
    }

    public static void postToMain(Runnable r) {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }
}
