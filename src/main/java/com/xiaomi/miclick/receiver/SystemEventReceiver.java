/*
 * Starts the MiClick service on every system broadcast it receives, then reacts by action. Boot
 * sets the flag that lets the next sticky headset event be handled. Unlocking briefly enables the
 * sound recorder's float view and turns it off two seconds later. Screen off, phone state changes,
 * outgoing calls and configuration changes stop the sprite's mad click. Dismissals by home, recent
 * apps or lock stop the lock monitor.
 */
package com.xiaomi.miclick.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.xiaomi.miclick.core.EventBusHelper;
import com.xiaomi.miclick.core.bridge.ScreenLockHelper;
import com.xiaomi.miclick.pop.MikeySpriteService;
import com.xiaomi.miclick.service.MiClickService;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.DebugLog;
import com.xiaomi.miclick.util.ThreadManager;

import java.util.Timer;

public class SystemEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.logWithTag("SystemEventReceiver", "onReceive : " + action);
        context.startService(new Intent(context, MiClickService.class));
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // The headset plug receiver reads this flag and clears it after handling one event.
            UserConfiguration.forceHandleStickyEvent = true;
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            if (!UserConfiguration.getInstance().isEarphoneMode()) {
                // A second start of the same service, this time with the ex_register extra set to
                // true.
                final Intent enableSoundRecordIntent = new Intent(context, MiClickService.class);
                enableSoundRecordIntent.putExtra("ex_register", true);
                context.startService(enableSoundRecordIntent);
                // The enable runs on the dispatch thread's handler. The timer later posts the
                // disable to the same handler, so both updates run on that thread in order.
                ThreadManager.getInstance().getHandler("com.xiaomi.thread.dispatch").post(new EnableRunnable(this));
                // turn the float view off again after 2 seconds
                new Timer().schedule(new DelayedDisableTask(this), 2000);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            ScreenLockHelper.stopLockMonitor(context);
            MikeySpriteService.stopMadClick();
        } else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
        }else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            MikeySpriteService.stopMadClick();
        }else if(Intent.ACTION_NEW_OUTGOING_CALL.equals(action)){
            MikeySpriteService.stopMadClick();
        }else if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)){
            String reason = intent.getStringExtra("reason");
            Log.d("SystemEventReceiver", "android.intent.action.CLOSE_SYSTEM_DIALOGS, reason : " + reason);
            // Home and recent apps also post "event_home_press" on the event bus; a lock reason
            // only stops the monitor.
            if("homekey".equals(reason) || "recentapps".equals(reason)) {
                EventBusHelper.post("event_home_press");
                ScreenLockHelper.stopLockMonitor(context);
            }else if("lock".equals(reason)){
                ScreenLockHelper.stopLockMonitor(context);
            }
        }else if(Intent.ACTION_CONFIGURATION_CHANGED.equals(action)){
            MikeySpriteService.stopMadClick();
        }
    }
}
