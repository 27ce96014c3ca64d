/*
 * Opens a QR-code scanner when the action fires. An installed external scanner package is
 * preferred, and the scanner activity bundled with this app is the fallback. Both paths launch
 * through ActivityProxy, using the class hash code as the launch id.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.miui.barcodescanner.activity.CaptureActivity;
import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.util.AppInfo;
import com.xiaomi.miclick.util.AppUtils;

/**
 * 二维码识别动作类.
 * 
 * 
 */
public class QrcodeAction extends AbstractAction {

    public QrcodeAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
    	AppInfo scanner = null;
		// A lookup failure is only printed and leaves scanner null, so any exception falls through
		// to the bundled scanner.
		try {
			scanner = AppUtils.getAppInfo(getContext(), "com.miui.barcodescanner");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    	if (scanner != null) {
			final Bundle bundle = new Bundle();
			Intent intent = new Intent();
			
			// The external package's activity is addressed by an explicit component name string
			// rather than a class reference, and the attached bundle is empty.
			intent.setClassName("com.miui.barcodescanner", "com.miui.barcodescanner.activity.CaptureActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle);
			
			ActivityProxy.launchTarget(getContext(), intent, QrcodeAction.this.getClass().hashCode());
    	} else {
			Intent intent = new Intent(getContext(), CaptureActivity.class);
			// The bundled scanner is started in its own task and kept out of the back stack by
			// NO_HISTORY.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
					Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
					Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			ActivityProxy.launchTarget(getContext(), intent, QrcodeAction.this.getClass().hashCode());
    	} 
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_qrcode);
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.qrcode_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.qrcode_big);
    }
}
