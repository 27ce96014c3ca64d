/*
 * Offers two choices for the search action and stores the clicked row index as its single string
 * argument. Both rows carry package com.baidu.searchbox and differ only by label. prepare builds
 * the AppListAdapter. No activity result is used, so the request code is 0 and onResult is empty.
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

class BaiduSearchDialogHandler implements ActionPlugin {

    final BaiduSearchAction action;

    BaiduSearchDialogHandler(BaiduSearchAction baiduSearchAction) {
        action = baiduSearchAction;
    }

    @Override
    public Object prepare(Activity activity) {
        ArrayList<AppInfo> choices = new ArrayList<AppInfo>();

        AppInfo choice = new AppInfo(null, null, null, "com.baidu.searchbox");
        choice.label = action.getContext().getString(R.string.select_baidusearch);
        choices.add(choice);

        // Row 0 uses the select_baidusearch label and row 1 the voice-search label, so a click on
        // the second row stores {"1"}.
        choice = new AppInfo(null, null, null, "com.baidu.searchbox");
        choice.label = action.getContext().getString(R.string.select_baiduvoicesearch);
        choices.add(choice);

        AppListAdapter adapter = new AppListAdapter(action.getContext(), R.layout.application_item,
                choices);

        return adapter;
    }

    @Override
    public String getTitle() {
        return action.getContext().getString(R.string.action_baidusearch);
    }

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        String[] args = { which + "" };
        action.setArgs(args);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }

}
