/*
 * Handles ordered media button broadcasts for the headset hook, play/pause, next and previous
 * keys. Matching keys are aborted so lower-priority receivers don't get them. Then, unless in
 * earphone mode or on a sticky replay, the press is counted and logged, the MiClick service is
 * started and mikey mode is set. If the sprite views attach, the press goes to the sprite;
 * otherwise the key action and event time go to the recognizer service.
 */
package com.xiaomi.miclick.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.KeyEvent;

import com.xiaomi.miclick.config.BuildFlags;
import com.xiaomi.miclick.feature.FeatureManager;
import com.xiaomi.miclick.pop.MikeySpriteService;
import com.xiaomi.miclick.recognizer.KeyEventRecognizeService;
import com.xiaomi.miclick.service.MiClickService;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.ClickCounter;
import com.xiaomi.miclick.util.DebugLog;
import com.xiaomi.miclick.util.FileLogger;
import com.xiaomi.miclick.util.MiuiHelper;

public class MediaButtonReceiver extends BroadcastReceiver {
    private static String logTag = "MediaButtonReceiver";
    private static long lastEventTime = 0;
    private static int pressCount = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.logWithTag(logTag,"onReceive " + intent);
        DebugLog.logWithTag(logTag,"Action=" + intent.getAction());
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Media button intents without a KeyEvent extra are dropped silently.
            if(event == null)
                return;
            int keycode = event.getKeyCode();
            DebugLog.logWithTag(logTag,"key code is " + keycode);
            if(keycode != KeyEvent.KEYCODE_HEADSETHOOK &&
                    keycode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE &&
                    keycode != KeyEvent.KEYCODE_MEDIA_NEXT &&
                    keycode != KeyEvent.KEYCODE_MEDIA_PREVIOUS)
                return;

            // Aborting before the mode checks means these four keys are kept from other receivers
            // even in earphone mode or on a sticky replay.
            abortBroadcast();

            if (UserConfiguration.getInstance().isEarphoneMode()) {
                // miclick daemon earphone mode
                return;
            }
            if(isInitialStickyBroadcast())
                return;
                DebugLog.logWithTag(logTag,"0: "+ System.currentTimeMillis());
                FileLogger.getInstance().logEvent(logTag,"-------------------begin log--------------------");
                ClickCounter.onClick();
                FileLogger.getInstance().logEvent(logTag,"receive media button");
                DebugLog.logWithTag(logTag,"handle ACTON_MEDIA_BUTTON event");
                context.startService(new Intent(context, MiClickService.class));
                int action = event.getAction();
                long eventTime = event.getEventTime();
                MiuiHelper.setMikeyMode(context, true);
                // Both key down and key up reach this point. Maintenance builds record the sprite
                // centre for every action, while normal builds click the sprite only on ACTION_UP
                // and ignore the down event.
                if (MikeySpriteService.isSpriteShown()) {
                    if (BuildFlags.isMaintenance) {
                        Point spriteCenter = MikeySpriteService.getSpriteCenter(action);
                        FeatureManager.getInstance().addCurrentActivity(spriteCenter);
                    } else if (action == KeyEvent.ACTION_UP) {
                        MikeySpriteService.triggerClick();
                        AnalyticsHelper.trackEvent("mikey_click_type", "mikey_sprite_click");
                    }
                } else {
                    // The recognizer receives every down and up action together with its KeyEvent
                    // event time.
                    final Intent recognizeIntent = new Intent(context, KeyEventRecognizeService.class);
                    recognizeIntent.putExtra("key_action", action);
                    recognizeIntent.putExtra("key_event_time", eventTime);
                    context.startService(recognizeIntent);
                }
                abortBroadcast();
        }
    }
}
