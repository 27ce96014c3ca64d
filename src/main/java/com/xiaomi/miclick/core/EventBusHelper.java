/*
 * Static pass-throughs to the default EventBus. Only register catches and
 * prints exceptions; unregister and post let them propagate.
 */
package com.xiaomi.miclick.core;

import de.greenrobot.event.EventBus;

public class EventBusHelper {

    public final static void register(Object object) {
        try {
            EventBus.getDefault().register(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final static void unregister(Object object) {
        EventBus.getDefault().unregister(object);
    }

    public final static void post(Object object) {
        EventBus.getDefault().post(object);
    }

}
