/*
 * Receives the banner's rank answer, requested by loadRank. It acts only when the code is 0 and
 * fragment.getActivity() is not null, and then posts a RankVisibilityTask through runOnUiThread;
 * failures are ignored.
 */
package com.xiaomi.miclick.fragment;

import com.xiaomi.miclick.remote.RankResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RankVisibilityCallback implements Callback {
  final HomeFragment fragment;

  RankVisibilityCallback(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void success(Object o, Response response) {
    handleRank((RankResponse) o, response);
  }

  public void handleRank(final RankResponse rank, Response response) {
    if (rank.getCode() == 0 &&
        fragment.getActivity() != null) {
        fragment.getActivity()
                          .runOnUiThread(
                              new RankVisibilityTask(this, rank));
    }
  }

  @Override
  public void failure(RetrofitError error) {

  }
}
