/*
 * Handles the local click-count broadcast that HomeFragment registers for. It reads "all_count"
 * from the default SharedPreferences (0 if missing) and redraws the banner through
 * refreshTopCount. It then writes that value into statAllCount, clamped so that -3 shows as "0".
 */
package com.xiaomi.miclick.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ClickCountReceiver extends BroadcastReceiver {
  final HomeFragment fragment;

  public ClickCountReceiver(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onReceive(Context context, Intent intent) {
    if (intent != null) {
      String action = intent.getAction();
      if ("com.xiaomi.miclick.action.current_click_count".equals(action)) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        long clickCount = sp.getLong("all_count", 0);

        fragment.refreshTopCount();

        if (clickCount < 0) {
          fragment.statAllCount.setText("" + 0);
        } else {
          fragment.statAllCount.setText("" + clickCount);
        }
      }
    }
  }
}
