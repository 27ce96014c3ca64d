/*
 * Checks whether the taxi passenger package can be launched, and if it cannot, opens its market
 * page and adds one to the download counter in user configuration.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AppUtils;

class TaxiPassengerDownloader implements ContextCondition {
    final KuaidiAction action;

    TaxiPassengerDownloader(KuaidiAction action) {
        this.action = action;
    }

    /**
     * Reports true only when it has just sent the user to the market, so every check on a device
     * without the app opens the market page and raises the count again.
     */
    @Override
    public boolean isAvailable(Context contextWhenExecute) {
        boolean shouldDownloadKuaidi = false;
        // Looks up the package and updates the counter through the owning action's context, but
        // opens the market with contextWhenExecute.
        PackageManager pm = action.getContext().getPackageManager();
        Intent kuaidiIntent = pm.getLaunchIntentForPackage("com.funcity.taxi.passenger");
        // A null launch intent means the package has no launchable activity.
        if (kuaidiIntent == null) {
            shouldDownloadKuaidi = true;
            AppUtils.openInMarket(contextWhenExecute, "com.funcity.taxi.passenger");
            UserConfiguration.getInstance().increaseKuaidiDownloadCount(action.getContext());
        }
        return shouldDownloadKuaidi;
    }
}
