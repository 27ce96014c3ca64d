/*
 * Runnable posted by RankVisibilityCallback that shows the banner's rankContainer the first time a
 * rank arrives and writes the rank data into rankText; the visibility check skips redundant calls.
 */
package com.xiaomi.miclick.fragment;

import android.view.View;

import com.xiaomi.miclick.remote.RankResponse;

class RankVisibilityTask implements Runnable {
  final RankVisibilityCallback callback;
  final RankResponse response;

  RankVisibilityTask(
      RankVisibilityCallback parent,
      RankResponse response) {
    this.callback = parent;
    this.response = response;
  }

  @Override
  public void run() {
    if (callback.fragment.rankContainer.getVisibility() != View.VISIBLE) {
      callback.fragment.rankContainer.setVisibility(View.VISIBLE);
    }
    callback.fragment.rankText.setText(String.valueOf(response.getData()));
  }
}
