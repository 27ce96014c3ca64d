/*
 * Runnable posted by HomeRankCallback that writes the rank data, as String.valueOf text, into both
 * statRankText and rankText, leaving rankContainer's visibility unchanged.
 */
package com.xiaomi.miclick.fragment;

import com.xiaomi.miclick.remote.RankResponse;

class HomeRankUpdateTask implements Runnable {
  final HomeRankCallback callback;
  final RankResponse response;

  HomeRankUpdateTask(
      HomeRankCallback callback,
      RankResponse response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    callback.fragment.statRankText.setText(String.valueOf(response.getData()));
    callback.fragment.rankText.setText(String.valueOf(response.getData()));
  }
}
