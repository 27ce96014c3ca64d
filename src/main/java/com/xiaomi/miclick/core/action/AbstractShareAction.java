/*
 * Opens a target app, named by the subclass's getComponent, either by sending it the result's
 * image or by starting its launcher activity. Both paths go through ActivityProxy keyed by the
 * class hash code.
 */
package com.xiaomi.miclick.core.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.core.ui.ActivityProxy;

import java.io.File;

public abstract class AbstractShareAction extends AbstractAction
{
  public abstract ComponentName getComponent();

  public AbstractShareAction(Context context)
  {
    super(context);
  }

  public ContextCondition getInstaller()
  {
    return new AppInstallCheckShareAction(this);
  }

  public void setResult(ActionResult result)
  {
    // status 2 does nothing; status 1 with a file shares it; anything else opens the app
    if ((result == null) || (result.status != 2))
    {
      // A null result falls through to the launch branch.
      if ((result != null) && (result.status == 1) && (!TextUtils.isEmpty(result.filePath)))
      {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setComponent(getComponent());
        sendIntent.setType("image/*");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "");
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(result.filePath)));
        // The class hash code is the key ActivityProxy uses for this action's launches.
        ActivityProxy.launchTarget(getContext(), sendIntent, getClass().hashCode());
      }
      else
      {
        // Null when the package has no launcher activity, in which case nothing happens.
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getComponent().getPackageName());
        if (intent != null)
          ActivityProxy.launchTarget(getContext(), intent, getClass().hashCode());
      }
    }
  }
}
