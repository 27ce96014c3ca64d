/*
 * Starts video capture with the standard capture intent through ActivityProxy, then schedules
 * VideoShutterTask on the main thread two seconds later. Any failure during launch or scheduling
 * is printed and swallowed, leaving the action with no effect.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.core.ui.ActivityProxy;

/**
 * 录像动作类.
 * 
 * 
 */
public class VideoRecorderAction extends AbstractAction {

    public VideoRecorderAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // NEW_TASK is needed because the launch uses the application context, not an activity.
            // SINGLE_TOP reuses a capture activity that is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityProxy.launchTarget(MiClickApp.getInstance(), intent, VideoRecorderAction.this
                    .getClass().hashCode());

            // 延时执行后续任务
            new Handler(Looper.getMainLooper()).postDelayed(
                    new VideoShutterTask(VideoRecorderAction.this), 2000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.video_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.video_big);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_capture_video);
    }
}
