/*
 * Runs a memory cleanup: it optionally triggers feedback, shows a toast, then sends the clear
 * broadcast named in the code for a system component to act on. Icons and description come from
 * resources.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.FeedbackManager;
import com.xiaomi.miclick.pop.ToastHelper;

public class ClearMemoryAction extends AbstractAction {

    public ClearMemoryAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
        if (UserConfiguration.getInstance().wantFeedback(getContext())) {
            FeedbackManager.getInstance().triggerFeedback();
        }
        // Uses the application context so the toast does not depend on this action's own context.
        ToastHelper.makeToast(getContext().getApplicationContext(), R.string.clean_memory, 0L).show();
        // Nothing here waits for or checks the cleanup; the broadcast is fire-and-forget.
        Intent cleanup = new Intent("com.android.systemui.taskmanager.Clear");
        getContext().sendBroadcast(cleanup);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.clean_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.clean_big);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_clear_memory);
    }
}
