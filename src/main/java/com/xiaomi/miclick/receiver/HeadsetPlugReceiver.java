/*
 * Reacts to headset plug broadcasts. On plug-in it opens a device chooser activity, passing the
 * microphone flag and device name. On unplug it posts the microphone value on the event bus and,
 * outside earphone mode, turns mikey mode back on two seconds later. The initial sticky broadcast
 * normally only resets the headset state, unless the boot-set force flag in the user configuration
 * is on; the first event handled in full then clears that flag.
 */
package com.xiaomi.miclick.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.DeviceChooserActivity;
import com.xiaomi.miclick.core.EventBusHelper;
import com.xiaomi.miclick.model.ValueHolder;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.DebugLog;
import com.xiaomi.miclick.util.DeviceUtils;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    /**
     * Starts the chooser as a new task, so it can be called from a receiver context. The title
     * string and a false touch-outside flag go along as extras.
     */
    public static void startDeviceChooser(Context context,final int microphone,String name) {
        DebugLog.log("startDeviceChooser()");
        final Intent chooserIntent = new Intent(context, DeviceChooserActivity.class);
        chooserIntent.putExtra("extra_set_title_string", context.getString(R.string.select_device));
        chooserIntent.putExtra("extra_set_touch_other_area_finish", false);
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        chooserIntent.putExtra("name",name);
        chooserIntent.putExtra("microphone",microphone);
        context.startActivity(chooserIntent);
    }
    @Override
    public void onReceive(final Context context, final Intent intent) {
        DebugLog.log("recieve raw headset，plug : " +intent.getIntExtra("state", 0) +
                ", microphone : " + intent.getIntExtra("microphone", 0) + " t : " + System.currentTimeMillis() % 10000);
        // Silent mode with silent mode type 1 ignores every headset event, including the sticky
        // replay.
        if(UserConfiguration.getInstance().isSilent()) {
            if(UserConfiguration.getInstance().getSilentMode() == 1)
                return;
        }
        final int plugState = intent.getIntExtra("state",0);
        final int microphone = intent.getIntExtra("microphone",0);
        String name = intent.getStringExtra("name");
        // A sticky replay only resets the headset state to unplugged (0) outside earphone mode.
        // When forceHandleStickyEvent is set, the replay is processed like a live event instead.
        if (isInitialStickyBroadcast() && !UserConfiguration.forceHandleStickyEvent) {
            if(!UserConfiguration.getInstance().isEarphoneMode())
                DeviceUtils.setHeadsetState(context, 0, microphone == 1, false);
            return;
        }
        // Clearing the flag here means only one sticky event after it is set is handled in full.
        UserConfiguration.forceHandleStickyEvent = false;
        DebugLog.log("receive headset event");
        if(plugState == 1) {
            DebugLog.log("have headset plug");
            // When the last choice was 2, the chooser reopens only if at least 4000 ms have passed
            // since that choice. For example, a choice made 3 s ago means this plug event is
            // ignored.
            if(UserConfiguration.getInstance().getLastChoose() !=2){
                startDeviceChooser(context,microphone,name);
            }else if(System.currentTimeMillis() - UserConfiguration.getInstance().getLastChooseTime() >= 4000L) {
                startDeviceChooser(context,microphone,name);
            }
        } else {
            DebugLog.log("not plug");
            EventBusHelper.post(new ValueHolder(microphone));
            // The 2000 ms delay runs on the main looper, independent of the receiver's lifetime.
            if(!UserConfiguration.getInstance().isEarphoneMode())
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedTriggerRunnable(this,context), 2000);
        }
    }
}
