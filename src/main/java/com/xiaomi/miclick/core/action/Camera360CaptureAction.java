/*
 * Opens the Camera360 capture screen and waits for its result broadcast. setResult reserves a new
 * MediaStore image row, clears any file at its path, launches the capture intent with that URI as
 * output, and then registers Camera360CaptureReceiver. reset unregisters the receiver and asks
 * ActivityProxy to close. isReady asks ActivityProxy whether the launch under this class's hash
 * code is still active.
 */
package com.xiaomi.miclick.core.action;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.util.FileUtils;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.util.AppUtils;

public class Camera360CaptureAction extends AbstractAction
{
  public static final String CLASS_NAME = Camera360CaptureAction.class.getName();
  /**
   * File path of the MediaStore row reserved by the last setResult; unlike the URI, it is not
   * transient.
   */
  String outputPath;
  private transient Uri outputUri;
  transient BroadcastReceiver resultReceiver;

  public Camera360CaptureAction(Context context)
  {
    super(context);
  }

  public ActionPlugin getDialogHandler()
  {
    return new Camera360CaptureDialogHandler(this);
  }

  public ContextCondition getInstaller()
  {
    return new Camera360CaptureInstaller(this);
  }

  public boolean isGroup() {
    return true;
  }

  public void setResult(ActionResult result)
  {
    // Marks the action running first, so it stays running even if a later step throws and the
    // error is only logged.
    super.setResult(result);
    try {
      ContentValues values = new ContentValues();
      values.put("title", Long.valueOf(System.currentTimeMillis()));
      values.put("mime_type", "image/jpeg");
      this.outputUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      this.outputPath = AppUtils.getImagePath(getContext(), this.outputUri);
      // Removes any file already at the reserved path before the camera is launched.
      FileUtils.deleteFileAtPath(this.outputPath);
      Intent intent = new Intent("com.pinguo.camera360.IMAGE_CAPTURE");
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("output", this.outputUri);
      // Facing comes from args[0] and defaults to "0"; getSummary shows "1" as front and
      // everything else as back. A non-numeric value throws here, and nothing is launched.
      intent.putExtra("camera_facing", Integer.parseInt(this.args != null && this.args.length > 0 ? this.args[0] : "0"));
      ActivityProxy.launchTarget(getContext(), intent, getClass().hashCode());
      // Registered after the launch, so if the launch throws, no receiver is registered.
      registerResultReceiver();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void reset()
  {
    if (this.resultReceiver != null) {
      try {
        getContext().unregisterReceiver(this.resultReceiver);
      }
      catch (Exception e) {
      }
      this.resultReceiver = null;
    }
    // Does not call super.reset, so running is left as it is.
    ActivityProxy.requestClose(getContext());
  }

  public boolean isReady()
  {
    return ActivityProxy.isCallActive(getClass().hashCode());
  }

  public Drawable getIconSmall()
  {
      return getContext().getResources().getDrawable(R.drawable.camera360_small);
  }

  public Drawable getIconNormal()
  {
      return getContext().getResources().getDrawable(R.drawable.camera360_big);
  }

  public String getDescription()
  {
      return getContext().getString(R.string.action_open_camera360_capture);
  }

  public String getSummary()
  {
      return (this.args != null && this.args.length > 0 ? this.args[0].equals("1") ? getContext().getString(R.string.front_camera) : getContext().getString(R.string.back_camera) : getContext().getString(R.string.back_camera));
  }

  private void registerResultReceiver()
  {
    // An existing receiver is reused but unregistered first, so it is never registered twice; the
    // error from a receiver that was not registered is ignored.
    if (this.resultReceiver == null) {
      this.resultReceiver = new Camera360CaptureReceiver(this);
    }
    else {
      try {
        getContext().unregisterReceiver(this.resultReceiver);
      }
      catch (Exception e) {
      }
    }

    IntentFilter filter = new IntentFilter("com.pinguo.camera360.IMAGE_CAPTURE_RET");
    getContext().registerReceiver(this.resultReceiver, filter);
  }
}
