/*
 * Reports an unrecognized device. It clears the chooser's shared pendingSelection, then opens
 * RePlugAlertActivity with a message and a neutral button label and waits for its result.
 */
package com.xiaomi.miclick.activity;

import android.content.Intent;

import com.xiaomi.miclick.R;

class DeviceNotRecognizedRunnable implements Runnable {
    final DeviceChooserActivity activity;

    DeviceNotRecognizedRunnable(DeviceChooserActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // pendingSelection is static, so clearing it affects every chooser instance.
        DeviceChooserActivity.pendingSelection = null;
        Intent intent = new Intent(this.activity.getApplicationContext(), RePlugAlertActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("extra_set_message_string", this.activity.getString(R.string.device_not_recognized));
        intent.putExtra("extra_set_neutral_button_string", this.activity.getString(R.string.confirm));
        // The alert's result comes back to the activity's onActivityResult under request code 101.
        this.activity.startActivityForResult(intent, 101);
    }
}
