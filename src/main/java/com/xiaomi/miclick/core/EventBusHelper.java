/*
 * Static pass-throughs to the single object returned by a.a.a.c_2.a(). Only register catches and
 * prints exceptions; unregister and post let them propagate.
 */
package com.xiaomi.miclick.core;

public class EventBusHelper {

    public final static void register(Object object) {
        try {
            a.a.a.c_2.a().a(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final static void unregister(Object object) {
        a.a.a.c_2.a().b(object);
    }

    public final static void post(Object object) {
        a.a.a.c_2.a().c(object);
    }

}
