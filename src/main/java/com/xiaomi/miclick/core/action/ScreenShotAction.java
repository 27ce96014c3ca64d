/*
 * Takes a screenshot by broadcasting the capture intent and watching the screenshots folder for
 * the new file. The state field tracks progress, and reset undoes whichever stage is active: state
 * 1 stops the folder observer, and state 2 asks ActivityProxy to close its screen. In crop mode a
 * file is handed to an edit activity, which reports back through a local broadcast. The cropped
 * image then replaces the original, and finish delivers the outcome.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.FileObserver;
import android.support.v4.content.LocalBroadcastManager;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.EditScreenshotAcitivity;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.util.FileUtils;

import java.io.File;

/**
 * 截屏动作类.
 * 
 * 
 */
public class ScreenShotAction extends AbstractAction {
    /**
     * 0 means idle and 1 means the observer is running. In state 2, reset closes ActivityProxy.
     * isReady treats any non-zero value as ready.
     */
    int state = 0;
    transient private FileObserver observer;
    private ScreenShotCropReceiver cropReceiver;
    private String cropSourcePath;

    public ScreenShotAction(Context context) {
        super(context);
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public void setResult(ActionResult result) {
        super.setResult(result);
        // Watching starts before the capture broadcast is sent, so the observer is already active
        // when the file appears.
        startWatching();
        Intent intent = new Intent("android.intent.action.CAPTURE_SCREENSHOT");
        getContext().sendBroadcast(intent);
    }

    private void startWatching() {
        // The watched folder is Screenshots under the public DCIM directory on external storage.
        // The same path is passed twice to ScreenShotFileObserver.
        final String screenshotsPath =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .getAbsolutePath()
                        + File.separator + "Screenshots";
        observer = new ScreenShotFileObserver(this, screenshotsPath, screenshotsPath);
        observer.startWatching();
        state = 1;
    }

    /**
     * Safe to call repeatedly: observer is nulled after stopping, and a failure to stop is
     * ignored. State is left unchanged; reset sets it.
     */
    final void stopWatching() {
        if (observer != null) {
            try {
                observer.stopWatching();
            } catch (Exception e) {
                // ignore
            }
            observer = null;
        }
    }

    @Override
    public boolean isReady() {
        if (state == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void reset() {
        if (state == 1) {
            stopWatching();
        } else if (state == 2) {
            ActivityProxy.requestClose(getContext());
        }
        state = 0;
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_screen_shot);
    }

    @Override
    public String getSummary() {
        String summary = getCropMode() == 0 ? getContext().getString(R.string.screenshot_full)
                : getContext().getString(R.string.screenshot_crop);

        return summary;
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.screenshot_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.screenshot_big);
    }

    @Override
    public ActionPlugin getDialogHandler() {
        return new ScreenShotDialogCallback(this);
    }

    /**
     * args[0] is parsed as an int, where 0 means full screen and any other value means crop, as
     * getSummary shows. No args gives 0, and non-numeric text throws NumberFormatException.
     */
    final int getCropMode() {
        int mode = 0;

        if (args != null && args.length > 0) {
            mode = Integer.parseInt(args[0]);
        }

        return mode;
    }

    void startCrop(String dirPath, String source) {

        // The receiver is registered once and reused until onCropComplete unregisters it and
        // clears the field.
        if (cropReceiver == null) {
            cropReceiver = new ScreenShotCropReceiver(this);
            // Register receiver so that we get the crop result from the edit activity.
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(cropReceiver,
                    new IntentFilter("screenshot_crop_complete_action"));
        }
        // Start edit activity.
        cropSourcePath = source;
        // The cropped image goes into the same folder, under a name that FileUtils.formatDateName
        // builds from the current date.
        final String destination =
                dirPath + File.separator
                        + FileUtils.formatDateName("Screenshot_crop_%d-%d-%d\uff0d%d-%d-%d.png");

        Intent editIntent = new Intent(getContext(), EditScreenshotAcitivity.class);
        editIntent.putExtra("screenshot_folder", dirPath);
        editIntent.putExtra("screenshot_source_file", source);
        editIntent.putExtra("screenshot_dst_file", destination);
        editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityProxy.launchTarget(getContext(), editIntent,
                EditScreenshotAcitivity.class.hashCode());
    }

    void onCropComplete(boolean isComplete, String destPath) {

        // This is a local result code, separate from the state field: 1 means the original was
        // replaced, and 2 means it was not.
        int state = 1;

        // Replace the original screenshot with the cropped one on success.
        if (isComplete) {
            // The source is deleted first, then the crop is renamed onto its path. Both steps must
            // succeed for isComplete to stay true.
            boolean delete = new File(cropSourcePath).delete();
            boolean rename = delete && new File(destPath).renameTo(new File(cropSourcePath));
            isComplete = delete && rename;
        }

        if (!isComplete) {
            state = 2;
        }

        // The image is at the source path, unless the source was deleted and the crop not moved.
        this.finish(new ActionResult(state, new File(cropSourcePath).exists() ? cropSourcePath
                : destPath));

        // Unregister broadcast receiver.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(cropReceiver);
        cropReceiver = null;
    }
}
