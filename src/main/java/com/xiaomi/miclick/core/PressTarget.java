/*
 * A screen that hands its activity results to the handler a press view gives it.
 */
package com.xiaomi.miclick.core;

public interface PressTarget {
    void setResultHandler(ActionResultHandler handler);
}
