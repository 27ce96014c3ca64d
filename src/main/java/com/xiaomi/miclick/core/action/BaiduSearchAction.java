/*
 * Starts a text or voice search in the Baidu search app by broadcasting to one of its receivers,
 * or opens its market page when the app cannot be launched. The mode comes from args[0] and also
 * picks the summary text.
 */
package com.xiaomi.miclick.core.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.util.AppUtils;

public class BaiduSearchAction extends AbstractAction {

	public BaiduSearchAction(Context context) {
		super(context);
	}

	@Override
	public void setResult(ActionResult result) {
		// Does not call super, and isReady is always false, so the action never counts as running.
		if (AppUtils.isAppLaunchable(getContext(), "com.baidu.searchbox")) {
			if (getSearchMode() == 0) {
				Intent intent = createTextSearchIntent();
				if (intent != null)
					getContext().sendBroadcast(intent);
			} else {
				Intent intent = createVoiceSearchIntent();
				if (intent != null)
					getContext().sendBroadcast(intent);
			}
		} else {
			AppUtils.openInMarket(getContext(), "com.baidu.searchbox");
		}
	}

	@Override
	public String getDescription() {
		return getContext().getString(R.string.select_baidusearch);
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public String getSummary() {
		return getSearchMode() == 0 ? getContext().getString(
				R.string.select_baidusearch) : getContext().getString(
				R.string.select_baiduvoicesearch);
	}

	@Override
	public Drawable getIconNormal() {
		return getContext().getResources().getDrawable(
				R.drawable.baidusearch_big);
	}

	@Override
	public Drawable getIconSmall() {
		return getContext().getResources()
				.getDrawable(R.drawable.baidusearch_small);
	}

	@Override
	public ActionPlugin getDialogHandler() {
		return new BaiduSearchDialogHandler(this);
	}

	@Override
	public ContextCondition getInstaller() {
		return new BaiduSearchInstaller(this);
	}

	/**
	 * No args means 0, a text search; any other number means voice, e.g. "1". A non-numeric value
	 * throws NumberFormatException.
	 */
	private int getSearchMode() {
		return args == null || args.length <= 0 ? 0 : Integer.parseInt(args[0]);
	}

	private Intent createTextSearchIntent() {
		// Starts from the app's launch intent and redirects it to the text receiver. It is null if
		// the app has no launcher activity, and then no broadcast is sent.
		Intent textIntent = getContext().getPackageManager()
				.getLaunchIntentForPackage("com.baidu.searchbox");
		if (textIntent != null) {
			textIntent.setComponent(new ComponentName("com.baidu.searchbox",
					"com.baidu.searchbox.fastsearch.FastSearchTxtReceiver"));
			textIntent.putExtra("search_source", "app_mainbox_fast_txt_mi");
		}
		return textIntent;
	}

	private Intent createVoiceSearchIntent() {
		// Built directly, so unlike the text intent it does not depend on a launcher activity; it
		// carries the same search_source extra.
		Intent voiceIntent = new Intent("com.baidu.searchbox");
		if (voiceIntent != null) {
			voiceIntent
					.setComponent(new ComponentName("com.baidu.searchbox",
							"com.baidu.searchbox.fastsearch.FastSearchVoiceReceiver"));
			voiceIntent.putExtra("search_source", "app_mainbox_fast_txt_mi");
		}
		return voiceIntent;
	}

}
