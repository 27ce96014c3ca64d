/*
 * Dialog plugin for OpenAppAction. prepare lists the installed apps in an adapter. When the user
 * taps a row, the chosen app's package name becomes the action's only argument. getRequestCode and
 * onResult exist for the ActionPlugin contract, but this dialog has no result handling.
 */
package com.xiaomi.miclick.core.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.adapter.AppListAdapter;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.util.AlertDialogWrapper;
import com.xiaomi.miclick.util.AppInfo;
import com.xiaomi.miclick.util.AppUtils;

import java.util.List;

class OpenAppDialogCallback implements ActionPlugin {
    final OpenAppAction action;
    OpenAppDialogCallback(OpenAppAction act) {
        action = act;
    }
    @Override
    public Object prepare(Activity activity) {
        // The flag true is passed straight to getInstalledAppInfos.
        List<AppInfo> applications = AppUtils.getInstalledAppInfos(action.getContext(),
                true);
        return new AppListAdapter(action.getContext(), R.layout.application_item,
                applications);
    }

    @Override
    public String getTitle() {
        // A fixed Chinese prompt, not a string resource, including its trailing space.
        return "请选择要打开的程序 ";
    }

    @Override
    public int getRequestCode() {
        // 1 differs from SmsDialogCallback's 2, while the screenshot and search callbacks both use
        // 0.
        return 1;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        AlertDialogWrapper awrapper = (AlertDialogWrapper) dialog;
        // which indexes into the same adapter that prepare returned. The dialog must be an
        // AlertDialogWrapper, or the cast throws ClassCastException.
        AppInfo appInfo = (AppInfo) awrapper.getListView().getAdapter().getItem(which);
        String packageName = appInfo.packageName;
        // Any previous args are replaced by a one-element array.
        action.setArgs(new String[]{packageName});
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {

    }

}
