/*
 * Sends the user to the home screen by starting the MAIN/HOME intent. It is hidden from the picker
 * through isHidden, and its icons and description come from resources.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.xiaomi.miclick.R;

public class HomeAction extends AbstractAction {

    public HomeAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed because the context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_home);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.home_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.home_big);
    }

    @Override
    public boolean isHidden() {
        return true;
    }

}
