/*
 * Flips the Bluetooth adapter on or off each time setResult runs, then gives optional feedback and
 * a toast naming the change. The three getters supply the small and large icons and the label that
 * the toast text reuses.
 */
package com.xiaomi.miclick.core.action.toggle;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.AbstractAction;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.pop.ToastHelper;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.FeedbackManager;

/**
 * 类名：Bluetooth
 */
public class Bluetooth extends AbstractAction {

    public Bluetooth(Context context) {
        super(context);
    }

    /**
     * 设置开关
     */
    @Override
    public void setResult(ActionResult actionResult) {
        // On a device with no Bluetooth adapter this is null, and the whole toggle does nothing,
        // with no feedback or toast.
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter != null) {
            // 如果蓝牙设备已打开
            if (mAdapter.isEnabled()) {
                // The return value of disable is ignored, so feedback and the "close" toast follow
                // even when the request is refused.
                mAdapter.disable();
                if (UserConfiguration.getInstance().wantFeedback(getContext())) {
                    FeedbackManager.getInstance().triggerFeedback();
                }
                // The toast text is the toast_close string with the label from getDescription
                // appended directly, and it is chosen from the state read before the call.
                ToastHelper.makeToast(getContext(), getContext().getString(R.string.toast_close) + getDescription(), 0L).show();

            } else {
                mAdapter.enable();
                if (UserConfiguration.getInstance().wantFeedback(getContext())) {
                    FeedbackManager.getInstance().triggerFeedback();
                }
                ToastHelper.makeToast(getContext(), getContext().getString(R.string.toast_open) + getDescription(), 0L).show();
            }
        }
    }

    @Override
    public Drawable getIconSmall() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_bluetooth_small);
    }

    @Override
    public Drawable getIconNormal() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_bluetooth_big);
    }

    @Override
    public String getDescription() {
        return this.getContext().getString(R.string.toggle_bluetooth);
    }
}
