/*
 * Receives the rank answer for the stat card; only a response code of 0 is used, passed as a
 * HomeRankUpdateTask to fragment.getActivity().runOnUiThread, while other codes and failures change
 * nothing.
 */
package com.xiaomi.miclick.fragment;

import com.xiaomi.miclick.remote.RankResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HomeRankCallback implements Callback {
  final HomeFragment fragment;

  HomeRankCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void success(Object o, Response response) {
    handleRank((RankResponse) o, response);
  }

  public void handleRank(final RankResponse rank, Response response) {
    if (rank.getCode() == 0) {
        fragment.getActivity()
                          .runOnUiThread(
                              new HomeRankUpdateTask(this, rank));
    }
  }

  @Override
  public void failure(RetrofitError error) {

  }
}
