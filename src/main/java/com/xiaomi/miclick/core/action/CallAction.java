/*
 * Places a call when triggered: to the number in args[0] if one is set, otherwise it opens the
 * call-button screen.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.core.ui.ActivityProxy;

public class CallAction extends AbstractAction
{
  public ActionPlugin getDialogHandler()
  {
    return new CallDialogHandler(this);
  }

  public CallAction(Context context) {
    super(context);
  }

  public void setResult(ActionResult result)
  {
    Intent callIntent;
    // For example, args[0] "123" gives the URI tel:123; null, an empty array or an empty string
    // choose CALL_BUTTON.
    if ((this.args != null) && (this.args.length > 0) && (!TextUtils.isEmpty(this.args[0])))
    {
      callIntent = new Intent(Intent.ACTION_CALL);
      callIntent.setData(Uri.parse("tel:" + this.args[0]));
    }
    else
    {
      callIntent = new Intent(Intent.ACTION_CALL_BUTTON);
    }

    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Does not call super, so running is never set; the launch is keyed by the class hash code
    // like the other actions.
    ActivityProxy.launchTarget(getContext(), callIntent, getClass().hashCode());
  }

  public String getDescription()
  {
    return getContext().getResources().getString(R.string.action_phone);
  }

  public String getSummary()
  {
    // Returns args[0] even when it is empty; null only when there are no args.
    return (this.args != null) && (this.args.length > 0) ? this.args[0] : null;
  }

  public Drawable getIconSmall()
  {
    return getContext().getResources().getDrawable(R.drawable.phone_small);
  }

  public Drawable getIconNormal()
  {
    return getContext().getResources().getDrawable(R.drawable.phone_big);
  }
}
