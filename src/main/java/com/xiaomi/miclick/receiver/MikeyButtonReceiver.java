/*
 * Handles the custom MIKEY_BUTTON broadcast, which carries a key action and event time as extras.
 * Outside earphone mode, recent events are routed like media buttons: to the sprite when its views
 * attach, otherwise to the key event recognizer service.
 */
package com.xiaomi.miclick.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.xiaomi.miclick.config.BuildFlags;
import com.xiaomi.miclick.feature.FeatureManager;
import com.xiaomi.miclick.pop.MikeySpriteService;
import com.xiaomi.miclick.recognizer.KeyEventRecognizeService;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AnalyticsHelper;

public class MikeyButtonReceiver extends BroadcastReceiver {
    private static final String TAG = MikeyButtonReceiver.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        if (UserConfiguration.getInstance().isEarphoneMode()) {
            return;
        }

        String action = intent.getAction();
        if (action.equals("miui.intent.action.MIKEY_BUTTON")) {
            Log.d(TAG, "handle " + action);
            int keyAction = intent.getIntExtra("key_action", -1);
            long eventTime = intent.getLongExtra("key_event_time", -1);
            // uptimeMillis is the same clock as KeyEvent.getEventTime, so the difference is the
            // event's age.
            long now = SystemClock.uptimeMillis();

            // Missing extras (-1) and events older than 4000 ms are dropped. For example, an event
            // stamped 10000 that arrives at uptime 14500 is 4500 ms old and is ignored.
            if(keyAction == -1 || eventTime == -1 || now - eventTime > 4000L)
                return;

            if (MikeySpriteService.isSpriteShown()) {
                if (BuildFlags.isMaintenance) {
                    Point spriteCenter = MikeySpriteService.getSpriteCenter(keyAction);
                    FeatureManager.getInstance().addCurrentActivity(spriteCenter);
                } else {
                    // Unlike the media button path, both down and up actions are passed to the
                    // sprite, and only key up is counted in analytics.
                    MikeySpriteService.dispatchAction(keyAction);
                    if(keyAction == KeyEvent.ACTION_UP)
                        AnalyticsHelper.trackEvent("mikey_click_type", "mikey_sprite_click");
                }
            } else {
                final Intent recognizeIntent = new Intent(context, KeyEventRecognizeService.class);
                recognizeIntent.putExtra("key_action", keyAction);
                recognizeIntent.putExtra("key_event_time", eventTime);
                context.startService(recognizeIntent);
            }
        }
    }
}
