/*
 * Handles the sent-status broadcast of an outgoing SMS. On success it shows a short toast. When
 * the address and body extras are both present, it also writes the message into the sent SMS
 * provider so it appears in the message history.
 */
package com.xiaomi.miclick.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.pop.ToastHelper;

public class SmsSentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other result code, such as a failed send, is ignored and no toast is shown.
        if (getResultCode() ==  Activity.RESULT_OK) {
            ToastHelper.makeToast(context, R.string.sms_sent_done,
                    Toast.LENGTH_SHORT).show();
            String address = intent
                    .getStringExtra("com.xiaomi.miclick.SMS_ADDR");
            String body = intent
                    .getStringExtra("com.xiaomi.miclick.SMS_BODY");
            if (address == null || body == null) {
                return;
            }
            // The insert can throw, for example without SMS write access. The exception is only
            // printed, and the success toast has already been shown.
            try {
                ContentValues values = new ContentValues();
                values.put("address", address);
                values.put("body", body);
                context.getContentResolver().insert(
                        Uri.parse("content://sms/sent"), values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
