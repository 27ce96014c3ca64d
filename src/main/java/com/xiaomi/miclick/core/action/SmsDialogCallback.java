/*
 * Dialog plugin for SMSAction. prepare inflates a view with phone-number and message fields and
 * wires a contact button. On confirm, the trimmed number and text are stored as the action's two
 * arguments. pickerView is kept from prepare so that onResult can write a contact's number,
 * returned through an activity result, into the number field.
 */
package com.xiaomi.miclick.core.action;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.ActionPlugin;
import com.xiaomi.miclick.util.AlertDialogWrapper;
import com.xiaomi.miclick.util.AppUtils;

class SmsDialogCallback implements ActionPlugin {
    final SMSAction smsAction;
    /**
     * Assigned only in prepare and dereferenced in onResult, so prepare must run before any result
     * arrives.
     */
    View pickerView;
    SmsDialogCallback(SMSAction action) {
        smsAction = action;
    }

    @Override
    public Object prepare(Activity activity) {
        LayoutInflater layoutInflater = (LayoutInflater) smsAction.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and not attached; whoever receives the returned view places
        // it.
        pickerView = layoutInflater.inflate(R.layout.sms_picker, null, false);
        View pickerButton = pickerView.findViewById(R.id.contact_icon);
        // The listener gets this callback and the activity, which ties the contact pick to this
        // dialog.
        pickerButton.setOnClickListener(new ContactIconClickListener(this, activity));
        return pickerView;
    }

    @Override
    public String getTitle() {
        return smsAction.getContext().getString(R.string.action_send_text_message);
    }

    @Override
    public int getRequestCode() {
        // Code 2 distinguishes this dialog from the others in this package, which use 0 or 1.
        return 2;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        AlertDialogWrapper awrapper = (AlertDialogWrapper) dialog;
        // The content view must contain sms_content and phone_number, or findViewById returns null
        // and the getText call throws.
        View contentView = awrapper.getContentView();
        EditText etSmsContent = (EditText) contentView.findViewById(R.id.sms_content);
        EditText etPhoneNumber = (EditText) contentView.findViewById(R.id.phone_number);
        String smsText = etSmsContent.getText().toString().trim();
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        // Number comes first, then text. Blank fields give empty strings, not null.
        smsAction.setArgs(new String[]{phoneNumber, smsText});
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // A null number, for example when no contact was picked, leaves the field unchanged.
        String phoneNumber = AppUtils.getContactNumber(smsAction.getContext(), data);
        if (phoneNumber != null) {
            // Only spaces are removed, so "555 0100" becomes "5550100" and dashes stay.
            phoneNumber = phoneNumber.replace(" ", "");
            EditText etPhoneNumber = (EditText) pickerView.findViewById(R.id.phone_number);
            etPhoneNumber.setText(phoneNumber);
        }
    }
}
