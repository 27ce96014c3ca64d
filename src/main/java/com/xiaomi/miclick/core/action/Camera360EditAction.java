/*
 * Sends an existing image to Camera360 for editing and waits for its result broadcast. setResult
 * takes the input from result.filePath, reserves a MediaStore row for the output and clears any
 * file there, launches the edit intent with both paths as strings, and registers
 * Camera360EditReceiver. reset unregisters the receiver and clears running.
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
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.util.FileUtils;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.util.AppUtils;

public class Camera360EditAction extends AbstractAction
{
  public static final String TAG = Camera360EditAction.class.getSimpleName();
  /**
   * Last input image path, taken from result.filePath.
   */
  String inputPath;
  String outputPath;
  transient BroadcastReceiver resultReceiver;

  public Camera360EditAction(Context context) {
    super(context);
  }

  public ContextCondition getInstaller()
  {
    return new Camera360EditInstaller(this);
  }

  public boolean isGroup() {
    return true;
  }

  public void setResult(ActionResult result)
  {
    // Runs before the input check, so a null or empty result still leaves the action marked
    // running with nothing launched.
    super.setResult(result);
    try {
      if ((result != null) && (!TextUtils.isEmpty(result.filePath))) {
        this.inputPath = result.filePath;
        ContentValues values = new ContentValues();
        values.put("title", Long.valueOf(System.currentTimeMillis()));
        values.put("mime_type", "image/jpeg");
        Uri outputUri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        this.outputPath = AppUtils.getImagePath(getContext(), outputUri);
        // Clears any file at the reserved output path before the editor is launched.
        FileUtils.deleteFileAtPath(this.outputPath);
        Intent intent = new Intent("com.pinguo.camera360.IMAGE_EDIT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("input", this.inputPath);
        // Input and output are sent as file path strings, not as the URI.
        intent.putExtra("output", this.outputPath);
        ActivityProxy.launchTarget(getContext(), intent, getClass().hashCode());
        registerResultReceiver();
      } else {
        Log.d(TAG, "input is empty!");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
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
	  return getContext().getString(R.string.action_open_camera360_edit);
  }

  private void registerResultReceiver()
  {
    // Same pattern as capture: reuse the receiver, unregister it first to avoid a double
    // registration, and ignore the error if it was not registered.
    if (this.resultReceiver == null) {
      this.resultReceiver = new Camera360EditReceiver(this);
    }
    else {
      try {
        getContext().unregisterReceiver(this.resultReceiver);
      }
      catch (Exception e) {
      }
    }

    IntentFilter filter = new IntentFilter("com.pinguo.camera360.IMAGE_EDIT_RET");
    getContext().registerReceiver(this.resultReceiver, filter);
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
    // Unlike Camera360CaptureAction, this reset also clears running and does not ask ActivityProxy
    // to close.
    super.reset();
  }
}
