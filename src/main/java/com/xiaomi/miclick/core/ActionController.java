/*
 * Runs one action at a time for the click service, holding it in currentAction. Before running an
 * action it may wake the screen. When the user asked for proximity checking and the device is
 * locked, it hands execution to ProximityListener, which calls setResult once the sensor reports.
 */
package com.xiaomi.miclick.core;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.GroupAction;
import com.xiaomi.miclick.core.action.LockScreenAction;
import com.xiaomi.miclick.core.action.key.PowerLongAction;
import com.xiaomi.miclick.core.action.key.PowerShortAction;
import com.xiaomi.miclick.core.bridge.ProximitySensorListener;
import com.xiaomi.miclick.core.bridge.ScreenLockHelper;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.DebugLog;

public class ActionController {

    private Context context;

    static final String TAG = ActionController.class.getSimpleName();

    private ProximitySensorListener proximitySensor;

    Action currentAction;

    public ActionController(Context context) {
        this.context = context;
        proximitySensor = new ProximitySensorListener(this.context);
    }

    /**
     * Returns true when a new action was accepted. If the current action is ready, this call only
     * resets and clears it and returns false, ignoring the action argument. A null action with
     * nothing ready also returns false.
     */
    public boolean runAction(Action action) {

        boolean handled = false;

        if (null != currentAction && currentAction.isReady()) {
            currentAction.reset();
            Log.d(TAG, currentAction.getLabel() + " is running, close it");
            currentAction = null;
        } else if (null != action) {
            currentAction = action;

            // Power and lock-screen actions skip the two-second wake.
            if (!isSimpleAction(currentAction))
                ScreenLockHelper.wakeScreenForDuration(context, 2000);

            if (UserConfiguration.getInstance().wantProximity(context)) {
                boolean locked = ScreenLockHelper.isKeyguardLocked(action.getContext());
                DebugLog.log("before excute,locked=" + locked);
                // The sensor path is used only on a locked screen with a sensor present and a
                // non-simple action. Otherwise the action runs at once.
                if (locked && proximitySensor.hasSensor() && !isSimpleAction(currentAction)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        ScreenLockHelper.wakeScreenForDuration(context, 2000);
                    proximitySensor.start(new ProximityListener(this));
                } else {
                    currentAction.setResult(null);
                }
            } else {
                currentAction.setResult(null);
            }
            handled = true;
        }

        return handled;
    }

    /**
     * A group counts as simple only when it wraps exactly one simple action, checked recursively.
     * Groups of two or more are never simple.
     */
    private boolean isSimpleAction(Action action) {
        boolean isSimpleAction = false;
        if (action instanceof PowerShortAction || action instanceof PowerLongAction || action instanceof LockScreenAction)
            return true;
        else if (action instanceof GroupAction) {
            GroupAction a = (GroupAction) action;
            if (a.size() == 1)
                return isSimpleAction(a.getAction(0));
        }
        return isSimpleAction;
    }
}
