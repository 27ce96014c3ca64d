/*
 * A runnable that opens the sprite intro activity from the service. It passes the sprite's current
 * static coordinates as the pos_x and pos_y extras.
 */
package com.xiaomi.miclick.pop;

import android.content.Intent;

import com.xiaomi.miclick.activity.SpriteIntroActivity;

class SpriteIntroLauncher implements Runnable {
    final MikeySpriteService service;

    SpriteIntroLauncher(MikeySpriteService service) {
        super();
        this.service=service;
    }

    @Override
    public void run() {
        Intent intent = new Intent(service, SpriteIntroActivity.class);
        intent.putExtra("pos_x", MikeySpriteService.spriteX);
        intent.putExtra("pos_y", MikeySpriteService.spriteY);
        // The service is not an activity, so startActivity from this context needs the new-task
        // flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
