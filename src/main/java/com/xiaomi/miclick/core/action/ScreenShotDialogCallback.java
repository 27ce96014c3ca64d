/*
 * Dialog plugin for ScreenShotAction that offers two label-only rows, full and crop. The tapped
 * row's index is stored as the action's single string argument. No activity result is handled.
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
import java.util.List;

class ScreenShotDialogCallback implements ActionPlugin {
    final ScreenShotAction action;
    ScreenShotDialogCallback(ScreenShotAction act) {
        action = act;
    }
    @Override
    public Object prepare(Activity activity) {
        // Each row has only a label; the other three AppInfo fields are null.
        List<AppInfo> appInfoList = new ArrayList<AppInfo>();
        appInfoList.add(new AppInfo(action.getContext().getString(R.string.screenshot_full),
                null, null, null));
        appInfoList.add(new AppInfo(action.getContext().getString(R.string.screenshot_crop),
                null, null, null));
        // Reuses the app-list row layout for these plain choices.
        return new AppListAdapter(action.getContext(), R.layout.application_item,
                appInfoList);
    }

    @Override
    public String getTitle() {
        return action.getContext().getString(R.string.scrennshot_select_title);
    }

    @Override
    public int getRequestCode() {
        // 0 is the same code SearchDialogCallback uses.
        return 0;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
       // which becomes text. For example, tapping the second row (screenshot_crop) stores "1" and
       // the first stores "0".
       action.setArgs(new String[]{""+which});
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {

    }


}
