/*
 * Collects the phone number for the call action from an editable field that can also be filled
 * from a contact pick. prepare inflates the view and keeps it in view, and gives the contact icon
 * a listener built from this handler and the activity. onResult later writes the picked number
 * into that same view. onDialogClick stores the trimmed field text as the action's single
 * argument.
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

class CallDialogHandler implements ActionPlugin {
    
    final CallAction action;
    /**
     * Set by prepare; onResult dereferences it, so prepare must run first.
     */
    View view;
    
    CallDialogHandler(CallAction callAction) {
        action = callAction;
    }   

    @Override
    public Object prepare(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) action.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.tel_picker, null, false);
        view.findViewById(R.id.contact_icon).setOnClickListener(new ContactIconClickListener(this, activity));
        return view;
    }

    @Override
    public String getTitle() {
        return action.getContext().getString(R.string.action_phone);
    }

    @Override
    public int getRequestCode() {
        return 2;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        AlertDialogWrapper alertDialogWrapper = (AlertDialogWrapper) dialog;
        EditText editText = (EditText) alertDialogWrapper.getView().findViewById(R.id.phone_number);
        String phoneNumber = editText.getText().toString().trim();
        String[] args = { phoneNumber };
        action.setArgs(args);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A null number from getContactNumber leaves the field
        // untouched.
        String contactNumber = AppUtils.getContactNumber(action.getContext(), data);
        if (contactNumber != null) {
            // Only spaces are removed, for example "555 0100" becomes "5550100". Other separators
            // stay.
            contactNumber = contactNumber.replace(" ", "");
            EditText editText = (EditText) view.findViewById(R.id.phone_number);
            editText.setText(contactNumber);
        }
    }

}
