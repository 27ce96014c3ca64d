/*
 * Handles a tap by opening a fixed web page and then logging a "setting" analytics event labelled
 * with About's simple class name; its owner is a BuySettingHandler.
 */
package com.xiaomi.miclick.user;

import android.view.View;

import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.AppUtils;

class AboutClickListener implements View.OnClickListener{
    final BuySettingHandler owner;

    AboutClickListener(BuySettingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String url = "http://shop.example/m/product/6296/index.html";
        AppUtils.openUrl(url);
        AnalyticsHelper.trackEvent("setting", About.class.getSimpleName());
    }

}
