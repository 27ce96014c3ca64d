/*
 * Told the outcome of a ProximitySensorListener check: 0 nothing near, 1 covered, 2 no reading in
 * time.
 */
package com.xiaomi.miclick.core.bridge;

public interface ResultCallback {
    void onResult(int state);
}
