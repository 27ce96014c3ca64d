/*
 * Sends a text message from the stored arguments, with args[0] as recipient and args[1] as body.
 * With both present it sends directly through SmsManager. Otherwise it opens the messaging
 * composer, prefilled with whatever is known. getSummary reads the arguments the same way, showing
 * the body, or the recipient when there is no body.
 */
package com.xiaomi.miclick.core.action;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.core.ui.ActivityProxy;
import com.xiaomi.miclick.util.FeedbackManager;

/**
 * 发送短信动作类.
 * 
 * 
 */
public class SMSAction extends AbstractAction {

    public SMSAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
        String addr = null;
        String body = null;

        // A missing argument becomes "", while null args leave both values null, and
        // TextUtils.isEmpty sends either case to the composer. For example, args {"123"} gives
        // addr "123" and body "", which opens the composer addressed to 123.
        if (args != null) {
            if (args.length >= 1) {
                addr = args[0];
            } else {
                addr = "";
            }

            if (args.length >= 2) {
                body = args[1];
            } else {
                body = "";
            }
        }

        if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(body)) {
            // Null values are replaced with "" so that string concatenation never puts the text
            // "null" into the URI or the extra.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
                    + (addr == null ? "" : addr)));
            intent.putExtra("sms_body", body == null ? "" : body);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ActivityProxy.launchTarget(getContext(), intent, SMSAction.this.getClass().hashCode());
        } else {
            SmsManager sm = SmsManager.getDefault();
            PendingIntent pi = null;

            // The sent PendingIntent fires this broadcast with the recipient and body attached
            // once the system reports the send status. No delivery intent is passed.
            Intent intent = new Intent("com.xiaomi.miclick.ACTION_SMS_END");
            intent.putExtra("com.xiaomi.miclick.SMS_ADDR", addr);
            intent.putExtra("com.xiaomi.miclick.SMS_BODY", body);

            pi = PendingIntent.getBroadcast(getContext().getApplicationContext(),
                    262145, intent, 0);
            sm.sendTextMessage(addr, null, body, pi, null);
            
            // Feedback fires right after the send call, without waiting for the sent broadcast.
            FeedbackManager.getInstance().triggerFeedback();
        }
    }

    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_send_text_message);
    }

    @Override
    public String getSummary() {
        String addr = null;
        String body = null;

        if (args != null) {
            if (args.length >= 1) {
                addr = args[0];
            } else {
                addr = "";
            }

            if (args.length >= 2) {
                body = args[1];
            } else {
                body = "";
            }
            // When the body is empty, the recipient is shown instead. Null args return null.
            if (TextUtils.isEmpty(body)) {
                body = addr;
            }
        }

        return body;
    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.sms_small);
    }

    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.sms_big);
    }

    @Override
    public ActionPlugin getDialogHandler() {
        return new SmsDialogCallback(this);
    }
}
