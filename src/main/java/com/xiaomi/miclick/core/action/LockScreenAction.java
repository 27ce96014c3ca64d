/*
 * Toggles the screen. When it is off, the action takes a wake lock through DeviceUtils to turn it
 * on; when it is on, it asks PowerManager to sleep now. Icons and description come from resources.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.util.DeviceUtils;

public class LockScreenAction extends AbstractAction {

    public LockScreenAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
        PowerManager manager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        if (!manager.isScreenOn()) {
            Log.d(typeName, "run wake up");
            DeviceUtils.acquireWakeLock(getContext());
        } else {
            Log.d(typeName, "run sleep");
            try {
                // goToSleep is a restricted system call. If it throws, the failure is logged and
                // the screen stays on.
                manager.goToSleep(SystemClock.uptimeMillis());
            } catch (Exception e) {
                Log.d(typeName, "can not go to sleep");
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getDescription() {
        return getContext().getResources().getString(R.string.action_lock_screen);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.lock_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.lock_big);
    }

    @Override
    public boolean isHidden() {
        return true;
    }
}
