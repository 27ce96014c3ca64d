/*
 * Holds the single ThreadManager, created when getInstance first loads this class.
 */
package com.xiaomi.miclick.util;

class ThreadManagerHolder {
    public static ThreadManager instance = new ThreadManager();
}
