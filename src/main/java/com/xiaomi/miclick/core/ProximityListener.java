/*
 * Sensor callback for ActionController. When the reported state is 0 or 2, it runs the owner's
 * current action by calling setResult; any other state, including 1, is ignored.
 */
package com.xiaomi.miclick.core;

import com.xiaomi.miclick.core.bridge.ResultCallback;
import com.xiaomi.miclick.util.DebugLog;

class ProximityListener implements ResultCallback {

    final ActionController owner;

    ProximityListener(ActionController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int state) {
        DebugLog.log(ActionController.TAG, "onSensorResult,state=" + state);
        if (state != 1 && (state == 0 || state == 2)) {
            owner.currentAction.setResult(null);
        }
    }
}
