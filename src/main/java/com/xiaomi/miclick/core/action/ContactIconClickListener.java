/*
 * Click on the contact button of the call and SMS settings dialogs: opens the contacts to pick a
 * phone number, for a result under the plugin's request code. The plugin's onResult then reads
 * the picked number.
 */
package com.xiaomi.miclick.core.action;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.xiaomi.miclick.core.ActionPlugin;

class ContactIconClickListener implements View.OnClickListener {
    final ActionPlugin plugin;
    final Activity activity;

    ContactIconClickListener(ActionPlugin plugin, Activity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, plugin.getRequestCode());
    }
}
