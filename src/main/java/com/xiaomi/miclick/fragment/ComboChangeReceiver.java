/*
 * Forwards local combo_changed_action broadcasts to the fragment, passing the combo_added_key
 * extra as the key to select before the reload; that extra may be null when the sender left it
 * out.
 */
package com.xiaomi.miclick.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ComboChangeReceiver extends BroadcastReceiver {
    final ComboListFragment fragment;

    ComboChangeReceiver(ComboListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("combo_changed_action")) {
            String key = intent.getStringExtra("combo_added_key");
            fragment.onComboAdded(key);
        }
    }
}
