/*
 * Turns on the flashlight by opening FlashlightSafeActivity through ActivityProxy. The action
 * stays ready while that activity's task or ActivityProxy's task is running, and reset closes the
 * screen after the base reset.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.FlashlightSafeActivity;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.util.AppUtils;

/**
 * 闪光灯开关动作类.
 * 
 * 
 */
public class TorchAction extends AbstractAction {

    public TorchAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
        super.setResult(result);

        Intent intent = new Intent(getContext(), FlashlightSafeActivity.class);
        // NO_HISTORY keeps the activity out of the back stack. The launch uses the MiClickApp
        // application instance, not the action's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityProxy.launchTarget(MiClickApp.getInstance(), intent, TorchAction.this.getClass()
                .hashCode());
    }

    @Override
    public boolean isReady() {
        return AppUtils.isTaskRunning(getContext(), FlashlightSafeActivity.class.getName())
                || AppUtils.isTaskRunning(getContext(), ActivityProxy.class.getName());
    }

    @Override
    public void reset() {
        // The base reset runs before ActivityProxy is asked to close.
        super.reset();
        ActivityProxy.requestClose(getContext());
    }

    @Override
    public String getDescription() {
        return getContext().getResources().getString(R.string.action_open_flashlight);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.flashlight_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.flashlight_big);
    }
}
