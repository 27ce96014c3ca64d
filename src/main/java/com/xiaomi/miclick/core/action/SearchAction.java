/*
 * Opens the in-app search screen with a search type taken from the action's first argument, and
 * names that type in its summary. The action counts as ready while SearchActivity's task is
 * running, and reset asks ActivityProxy to close the screen.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.SearchActivity;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.util.AppUtils;

/**
 * 搜索动作类.
 * 
 * 
 */
public class SearchAction extends AbstractAction {

    public SearchAction(Context context) {
        super(context);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_search);
    }

    @Override
    public String getSummary() {
        String summary;
        int searchType = getSearchType();
        // Types 0 and 1 each pick their own summary string. Any other value, negatives included,
        // falls through to the third.
        if (searchType == 0) {
            summary = getContext().getString(R.string.search_baidu_text);
        } else if (searchType == 1) {
            summary = getContext().getString(R.string.search_taobao_text);
        } else {
            summary = getContext().getString(R.string.search_iciba_text);
        }

        return summary;
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.search_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.search_small);
    }

    @Override
    public void setResult(ActionResult result) {
        // super.setResult runs first. The activity is then launched through ActivityProxy, with
        // the class hash code as its id.
        super.setResult(result);
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The number that selects the summary is also passed to the activity as "search_type".
        intent.putExtra("search_type", getSearchType());
        ActivityProxy.launchTarget(getContext(), intent, SearchAction.this.getClass().hashCode());
    }

    @Override
    public boolean isReady() {
        return AppUtils.isTaskRunning(getContext(), SearchActivity.class.getName());
    }

    @Override
    public void reset() {
        ActivityProxy.requestClose(getContext());
    }

    @Override
    public ActionPlugin getDialogHandler() {
        return new SearchDialogCallback(this);
    }

    /**
     * args[0] is parsed as an int. Absent args give 0, and non-numeric text throws
     * NumberFormatException.
     */
    private int getSearchType() {
        int type = 0;
        if (args != null && args.length > 0) {
            type = Integer.parseInt(args[0]);
        }
        return type;
    }
}
