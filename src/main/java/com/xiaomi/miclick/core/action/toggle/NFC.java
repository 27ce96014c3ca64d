/*
 * Toggles the NFC adapter by invoking its enable and disable methods by name through reflection,
 * then gives optional feedback and a toast. isRunning reports whether the device has an NFC
 * adapter at all, and setResult repeats that lookup before acting. The getters provide icons and
 * the label used in toasts.
 */
package com.xiaomi.miclick.core.action.toggle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.AbstractAction;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.pop.ToastHelper;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.FeedbackManager;

import java.lang.reflect.InvocationTargetException;

/**
 * 类名：NFC
 */
public class NFC extends AbstractAction {
    public NFC(Context context) {
        super(context);
    }

    @Override
    public boolean isRunning() {
        // Returns false on devices without NFC, where getDefaultAdapter yields null.
        return NfcAdapter.getDefaultAdapter(getContext()) != null;
    }


    /**
     *  NFC开关
     */
    @Override
    public void setResult(ActionResult actionResult) {
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(getContext());
        // A null adapter makes the toggle a silent no-op, with no feedback or toast.
        if (mNfcAdapter != null) {
            if (mNfcAdapter.isEnabled()) {
                try {
                    // getMethod finds only public methods, inherited ones included. The invoke
                    // result is ignored, so feedback and the toast follow any call that does not
                    // throw.
                    NfcAdapter.class.getMethod("disable")
                            .invoke(mNfcAdapter);
                    if (UserConfiguration.getInstance().wantFeedback(getContext())) {
                        FeedbackManager.getInstance().triggerFeedback();
                    }
                    // The toast is chosen from the state read before the call, so an enabled
                    // adapter gets the "close" message.
                    ToastHelper.makeToast(getContext(),
                            this.getContext().getString(R.string.toast_close) + getDescription(),
                            0L).show();

                } catch (NoSuchMethodException e) {
                    // A failed lookup or a call that throws prints its trace and skips the
                    // feedback and toast for this branch.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    // Mirrors the disable branch but shows the "open" toast.
                    NfcAdapter.class.getMethod("enable")
                            .invoke(mNfcAdapter);
                    if (UserConfiguration.getInstance().wantFeedback(getContext())) {
                        FeedbackManager.getInstance().triggerFeedback();
                    }
                    ToastHelper.makeToast(getContext(),
                            this.getContext().getString(R.string.toast_open) + getDescription(),
                            0L).show();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public Drawable getIconSmall() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_nfc_small);
    }


    @Override
    public String getDescription() {
        return this.getContext().getString(R.string.toggle_nfc);
    }

    @Override
    public Drawable getIconNormal() {
        return this.getContext().getResources().getDrawable(R.drawable.toggle_nfc_big);
    }
}
