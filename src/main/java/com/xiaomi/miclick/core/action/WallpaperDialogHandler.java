/*
 * Builds the three-row choice list for the wallpaper action and stores the clicked row as the
 * action's argument. prepare returns an AppListAdapter whose rows are, in order, the desktop, home
 * and both strings. onDialogClick turns the clicked index into a one-element string array. No
 * activity result is used, so the request code is 0 and onResult is empty.
 */
package com.xiaomi.miclick.core.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.AppListAdapter;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.util.AppInfo;

import java.util.ArrayList;

class WallpaperDialogHandler implements ActionPlugin {

    final WallpaperAction action;
    
    WallpaperDialogHandler(WallpaperAction wallpaperAction) {
        action = wallpaperAction;
    }

    @Override
    public Object prepare(Activity activity) {
        // Row order fixes the index stored on a click: 0 desktop, 1 home, 2 both. Reordering these
        // adds changes the stored argument.
        ArrayList<AppInfo> choices = new ArrayList<AppInfo>();

        AppInfo choice = new AppInfo(action.getContext().getString(R.string.wallpaper_change_desktop), null, null,
                null);
        choices.add(choice);

        choice = new AppInfo(action.getContext().getString(R.string.wallpaper_change_home), null, null, null);
        choices.add(choice);
        
        choice = new AppInfo(action.getContext().getString(R.string.wallpaper_change_both), null, null, null);
        choices.add(choice);

        AppListAdapter adapter = new AppListAdapter(action.getContext(), R.layout.application_item,
                choices);

        return adapter;
    }

    @Override
    public String getTitle() {
        return action.getContext().getString(R.string.wallpaper_action);
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        // For example, tapping the third row gives which 2, which is stored as {"2"}.
        String[] args = { which + "" };
        action.setArgs(args);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }

}
