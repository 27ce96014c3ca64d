/*
 * Forwards a scan result broadcast to the listener in the static scanListener field. It passes the
 * barcodeResult text and the barcodeType and barcode integers from the extras.
 */
package com.xiaomi.miclick.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class QRCodeReceiver extends BroadcastReceiver {
    /**
     * Static, so whichever component assigned it last gets the results; while it is null, results
     * are dropped.
     */
    public static BarcodeResultListener scanListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle values = intent.getExtras();

        String strCode = values.getString("barcodeResult");
        // Integer extras that are missing read as 0 from the Bundle.
        int barcodeType = values.getInt("barcodeType");
        int barcode = values.getInt("barcode");
        if (scanListener != null) {
            scanListener.onResult(strCode, barcodeType, barcode);
        }
    }
}
