/*
 * Dialog plugin for SearchAction that lists three label-only search choices. It stores the tapped
 * row's index as the action's single string argument. getRequestCode returns 0, and onResult does
 * nothing.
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

class SearchDialogCallback implements  ActionPlugin{
    final SearchAction action;
    SearchDialogCallback(SearchAction act) {
        action = act;
    }
    @Override
    public Object prepare(Activity activity) {
        // The rows are added in a fixed order: search_baidu_text, search_taobao_text, then
        // search_iciba_text. Their positions 0 to 2 become the stored argument.
        List<AppInfo> appInfoList = new ArrayList<AppInfo>();
        appInfoList.add(new AppInfo(action.getContext().getString(R.string.search_baidu_text),
                null, null, null));
        appInfoList.add(new AppInfo(action.getContext().getString(R.string.search_taobao_text),
                null, null, null));
        appInfoList.add(new AppInfo(action.getContext().getString(R.string.search_iciba_text),
                null, null, null));
        return new AppListAdapter(action.getContext(), R.layout.application_item,
                appInfoList);
    }

    @Override
    public String getTitle() {
        return action.getContext().getString(R.string.search_select_title);
    }

    @Override
    public int getRequestCode() {
        // Shares 0 with ScreenShotDialogCallback.
        return 0;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
       // which 0, 1 or 2 is stored as "0", "1" or "2" in the order the rows were added.
       action.setArgs(new String[]{""+which});
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {

    }
}
