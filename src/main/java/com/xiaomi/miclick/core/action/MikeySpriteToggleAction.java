/*
 * Starts the sprite service when its views are not already attached and tells local listeners by
 * broadcast; icons and description come from resources.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.pop.MikeySpriteService;

public class MikeySpriteToggleAction extends AbstractAction {

    public MikeySpriteToggleAction(Context context) {
        super(context);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.mikey_sprite_toggle_title);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.sprite_toggle_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.sprite_toggle_big);
    }

    @Override
    public boolean isReady() {
        // Always false, so the caller never sees this action as ready.
        return false;
    }

    @Override
    public void setResult(ActionResult result) {
        super.setResult(result);
        // When isSpriteShown returns true, nothing more is done. Otherwise startSprite runs with 360
        // and 500, and the sprite_start broadcast follows, delivered only within this app's
        // process.
        if (!MikeySpriteService.isSpriteShown()) {
            MikeySpriteService.startSprite(getContext(), 360, 500);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.xiaomi.miclick.action.sprite_start"));
        }
    }

}
