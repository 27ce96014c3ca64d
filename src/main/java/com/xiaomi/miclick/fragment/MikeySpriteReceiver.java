/*
 * Receives MikeySpriteFragment's state broadcast; unless "is_closing" is false (a missing extra
 * counts as true), it restarts the crossfade and resyncs the fragment's views.
 */
package com.xiaomi.miclick.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class MikeySpriteReceiver extends BroadcastReceiver {

  final MikeySpriteFragment fragment;

  MikeySpriteReceiver(MikeySpriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d("mikey", "onReceive=" + intent);
    if (intent != null && intent.getBooleanExtra("is_closing", true)) {
      fragment.startFakeAnimation();
      fragment.refreshSpriteState();
    }
  }
}
