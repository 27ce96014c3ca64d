/*
 * Opens the URL held in args[0] with any app that handles ACTION_VIEW. getDialogHandler returns a
 * WebpageDialogHandler bound to this action. setResult ignores the ActionResult it receives and
 * only launches the view intent.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ActionPlugin;

public class WebpageAction extends AbstractAction {
    public WebpageAction(Context context) {
        super(context);
    }
    @Override
    public boolean isReady() {
        // Returns false unconditionally, whatever args hold.
        return false;
    }
    @Override
    public ActionPlugin getDialogHandler() {
        return new WebpageDialogHandler(this);
    }
    @Override
    public String getDescription() {
        return getContext().getString(R.string.webpage_title);
    }
    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.webpage_small);
    }
    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.webpage_big);
    }
    @Override
    public void setResult(ActionResult result) {
        // With no args, getUrl yields an empty string, which is parsed as-is.
        Uri uri = Uri.parse(getUrl());
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required when starting an activity from a non-Activity context, and
        // getContext() is not known to be one.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(i);
    }
    private String getUrl() {
        // Null or empty args give an empty string instead of an exception.
        return (args != null && args.length > 0) ? args[0] : "";
    }
}
