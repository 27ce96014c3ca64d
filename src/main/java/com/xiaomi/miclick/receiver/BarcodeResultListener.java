/*
 * Callback for scan results forwarded by the QR code receiver: the text, its type and the barcode
 * value.
 */
package com.xiaomi.miclick.receiver;

public interface BarcodeResultListener {
    public void onResult(String content, int type, int barcode);
}
