/*
 * Supplies the custom notification layout whose close button starts MikeySpriteService with the
 * boolean extra "close" set to true.
 */
package com.xiaomi.miclick.view;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.pop.MikeySpriteService;

public class NotificationSpriteBar extends RemoteViews {

    public NotificationSpriteBar(Context context) {
        super(context.getPackageName(), R.layout.notification_sprite);

        Intent closeIntent = new Intent(context, MikeySpriteService.class);
        closeIntent.putExtra("close", true);
        // Request code 100 is also used by the first toolbar slot, but that one is a broadcast
        // PendingIntent while this is a service one, and the platform keeps the two kinds apart.
        PendingIntent spriteIntent = PendingIntent.getService(context, 100, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.btn_close, spriteIntent);
    }
}
