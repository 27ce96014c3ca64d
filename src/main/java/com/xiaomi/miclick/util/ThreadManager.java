/*
 * Starts named HandlerThreads on first use and hands out Handlers bound to their loopers, so
 * posted work runs on a dedicated background thread. Each init method is synchronized and creates
 * its thread only while its handler is null, so concurrent first calls still start one thread per
 * handler. getHandler picks the thread by exact name; the dispatch and receiver threads run at
 * maximum priority.
 */
package com.xiaomi.miclick.util;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadManager {

    private Handler dispatchHandler;
    private HandlerThread dispatchThread;

    private Handler receiverHandler;
    private HandlerThread receiverThread;
    
    private Handler requestHandler;
    private HandlerThread requestThread;

    private Handler secondRequestHandler;
    private HandlerThread secondRequestThread;
    
    /**
     * Package-private; the shared instance comes from ThreadManagerHolder.
     */
    ThreadManager() {
    }
    synchronized private void initRequestHandler() {
        if (null == requestHandler) {
        	requestThread = new HandlerThread("com.xiaomi.thread.request");
        	requestThread.start();
        	// getLooper blocks until the started thread has prepared its looper, so the Handler
        	// never gets a null looper.
        	requestHandler = new Handler(requestThread.getLooper());
        }
    }
    
    synchronized private void initReceiverHandler() {
        if (null == receiverHandler) {
            receiverThread = new HandlerThread("com.xiaomi.thread.receiver");
            receiverThread.setPriority(Thread.MAX_PRIORITY);
            receiverThread.start();
            receiverHandler = new Handler(receiverThread.getLooper());
        }
    }
    
    synchronized private void initDispatchHandler() {
        if (null == dispatchHandler) {
            dispatchThread = new HandlerThread("com.xiaomi.thread.dispatch");
            dispatchThread.setPriority(Thread.MAX_PRIORITY);
            dispatchThread.start();
            dispatchHandler = new Handler(dispatchThread.getLooper());
        }
    }
    
    
    synchronized private void initSecondRequestHandler() {
        if (null == secondRequestHandler) {
        	secondRequestThread = new HandlerThread("com.xiaomi.thread.request");
        	secondRequestThread.start();
        	secondRequestHandler = new Handler(secondRequestThread.getLooper());
        }
    }
    
    public static ThreadManager getInstance() {
        return ThreadManagerHolder.instance;
    }
    
    /**
     * "com.xiaomi.thread.request" gives secondRequestHandler, which is the handler ReportManager
     * posts to. Any other name that matches no branch returns null, and a null name throws
     * NullPointerException.
     */
    public Handler getHandler(String threadName) {
    	Handler h = null;
        if (threadName.equals("com.xiaomi.thread.dispatch")) {
        	initDispatchHandler();
            h = dispatchHandler;
        } else if (threadName.equals("com.xiaomi.thread.receiver")) {
        	initReceiverHandler();
            h = receiverHandler;
        } else if (threadName.equals("com.xiaomi.thread.request")) {
        	initSecondRequestHandler();
            h = secondRequestHandler;
        } else if (threadName.equals("com.xiaomi.thread.request")) {
        	initRequestHandler();
            h = requestHandler;
        }
        return h;
    }

}
