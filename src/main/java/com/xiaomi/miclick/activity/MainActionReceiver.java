/*
 * Routes broadcasts to the main activity by action string. The sprite start action calls
 * finishIfSpriteStopped, combo_selected_action shows the mikey page and combo_changed_action shows
 * the combo page. Any other action is ignored.
 */
package com.xiaomi.miclick.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainActionReceiver extends BroadcastReceiver {
    final MainFragmentActivity activity;

    MainActionReceiver(MainFragmentActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.xiaomi.miclick.action.sprite_start")) {
            this.activity.finishIfSpriteStopped();
        } else if (intent.getAction().equals("combo_selected_action")) {
            this.activity.showMikeyPage();
        } else if (intent.getAction().equals("combo_changed_action")) {
            this.activity.showComboPage();
        }
    }
}
