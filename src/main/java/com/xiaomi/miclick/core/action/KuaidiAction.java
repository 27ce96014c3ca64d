/*
 * Launches the app whose package is named in createLaunchIntent through ActivityProxy, keyed by
 * this class's hash code. isReady asks ActivityProxy whether that keyed call is still active, and
 * reset asks it to close, so these three methods share one key. getInstaller supplies
 * TaxiPassengerDownloader.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ContextCondition;
import com.xiaomi.miclick.core.ui.ActivityProxy;

public class KuaidiAction extends AbstractAction {

    public KuaidiAction(Context context) {
        super(context);
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_kuaidi);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.kuaidi_big);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.kuaidi_small);
    }

    @Override
    public void setResult(ActionResult result) {
        // Passes null to the base instead of the given result.
        super.setResult(null);
        ActivityProxy.launchTarget(getContext(), createLaunchIntent(), getClass().hashCode());
    }

    /**
     * Returns null if the package has no launch intent; the extra is added only when an intent
     * exists.
     */
    private Intent createLaunchIntent() {
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.funcity.taxi.passenger");
        if (intent != null) {
            intent.putExtra("callByMIUI", true);
        }
        return intent;
    }

    @Override
    public boolean isReady() {
        return ActivityProxy.isCallActive(getClass().hashCode());
    }

    @Override
    public void reset() {
        ActivityProxy.requestClose(getContext());
    }

    @Override
    public ContextCondition getInstaller() {
        return new TaxiPassengerDownloader(this);
    }

}
