/*
 * Drives the home screen's banner and a pop-up statistics card from the user's click counts.
 * onCreateView inflates the banner, builds the stat card and fills the banner through
 * refreshTopCount. It then subscribes to ActionRepository changes and to a local click-count
 * broadcast, and each of these calls refreshTopCount again. Every refresh sorts the total count
 * into one of five levels, which pick the banner gradient and the card background. It also asks
 * RemoteService for a rank, whose answer arrives later through a callback object. Tapping the
 * banner attaches the card, tapping the card detaches it, and onDestroy() detaches it and drops
 * both subscriptions.
 */
package com.xiaomi.miclick.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.model.ActionMap;
import com.xiaomi.miclick.core.model.ActionMapListener;
import com.xiaomi.miclick.core.model.ActionRepository;
import com.xiaomi.miclick.remote.RemoteService$Rank;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.DeviceUtils;
import com.xiaomi.miclick.util.ImageUtils;
import com.xiaomi.miclick.util.ResourceUtil;

import java.util.ArrayList;

/**
 * Acts as the click listener for the banner, the card and the share button, and as an
 * ActionMapListener so that repository changes redraw the banner.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ActionMapListener {

  // Start and end colors of the top banner gradient, one pair per level
  private static int[][] gradientColors = new int[][] {
      new int[] { 0xff008cff, 0xff00d9ff },
      new int[] { 0xff6a00d3, 0xffcd77d3 },
      new int[] { 0xff9400a6, 0xffff638d },
      new int[] { 0xffdc0048, 0xffff9448 },
      new int[] { 0xff38006c, 0xffdc0048 },
  };

  /**
   * Static and public, and replaced on every onCreateView; it must be set before initStatCard
   * runs, because initStatCard applies it to statAllCount.
   */
  public static Typeface numberTypeface;

  /**
   * Holds one lazily built gradient bitmap per level, indexed like gradientColors; a slot stays
   * null until that level is first shown.
   */
  private Bitmap[] topBitmaps;
  private ViewGroup topBgContainer;
  private TextView topCountText;
  private TextView superDifficultCountText;
  private View superDifficultContainer;
  /**
   * Package-private, like rankContainer, statRankText and statAllCount, so that the rank
   * callbacks, their tasks and ClickCountReceiver can write to them directly.
   */
  TextView rankText;
  View rankContainer;

  /**
   * Inflated once and reused; whether it has a parent is the only record of whether the card is
   * currently shown.
   */
  private View statCard;
  private View statCardContainer;
  private View statFloat;
  private View shareButton;
  private View classDataContainer;
  private TextView statSuperDifficultCountText;
  private View statSuperDifficultContainer;
  private ImageView statGraph;
  TextView statRankText;

  TextView statAllCount;
  /**
   * Pool of type-count labels taken off classDataContainer so they can be reused; the list is
   * created on the first obtainTypeView call.
   */
  private ArrayList<TextView> typeCountViews;

  private boolean loaded = false;

  /**
   * Built once by statCardLayoutParams and reused for every addView of the card.
   */
  private RelativeLayout.LayoutParams statCardParams;

  /**
   * Holds a reference to this fragment so it can call refreshTopCount and write statAllCount.
   */
  private ClickCountReceiver clickCountReceiver = new ClickCountReceiver(this);

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup topView = (ViewGroup) inflater.inflate(R.layout.main_top_count, null);
    topBgContainer = (ViewGroup) topView.findViewById(R.id.main_top_bg_container);

    // Must come before initStatCard, which reads numberTypeface for the card's total count.
    numberTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/V5_Number.ttf");
    topCountText = (TextView) topBgContainer.findViewById(R.id.top_count_text);
    topCountText.setTypeface(numberTypeface);

    rankText = (TextView) topBgContainer.findViewById(R.id.main_rank);
    rankContainer = topBgContainer.findViewById(R.id.main_top_rank_container);
    superDifficultCountText = (TextView) topBgContainer.findViewById(R.id.main_super_difficult_click_count);
    superDifficultContainer = topBgContainer.findViewById(R.id.main_top_super_difficult_click_container);
    topBgContainer.setOnClickListener(this);

    // Looked up through getActivity() and not inside topView, so the card is added to a container
    // outside the inflated banner.
    statCardContainer = getActivity().findViewById(R.id.stat_card_container);
    initStatCard();

    // Must be sized before refreshTopCount, which indexes it by level; its five slots match the
    // five gradient pairs.
    topBitmaps = new Bitmap[gradientColors.length];

    refreshTopCount();
    // Both subscriptions end in refreshTopCount; onDestroy() removes the listener, and
    // onDestroyView() and onDestroy() try to unregister the receiver.
    ActionRepository.addListener(this);
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(clickCountReceiver, new IntentFilter(
        "com.xiaomi.miclick.action.current_click_count"));
    return topView;
  }

  /**
   * Any exception from the unregister is swallowed, so a receiver that is no longer registered
   * does not throw here.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    try {
      LocalBroadcastManager.getInstance(getActivity())
                                 .unregisterReceiver(clickCountReceiver);
    } catch (Exception e) {

    }
  }

  /**
   * Only looks up the card's views and wires the share and close taps; the values are filled in
   * later by updateStatCard each time the card opens.
   */
  private void initStatCard() {
    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    statCard = inflater.inflate(R.layout.stat_card, null, false);

    statAllCount = (TextView) statCard.findViewById(R.id.stat_all_count);
    statAllCount.setTypeface(numberTypeface);

    statFloat = statCard.findViewById(R.id.stat_float);
    statGraph = (ImageView) statFloat.findViewById(R.id.stat_graph);
    classDataContainer = statFloat.findViewById(R.id.class_data_container);
    shareButton = statFloat.findViewById(R.id.stat_share);
    statRankText = (TextView) statFloat.findViewById(R.id.rank);
    statSuperDifficultContainer = statFloat.findViewById(R.id.stat_super_difficult_click_container);
    statSuperDifficultCountText = (TextView) statFloat.findViewById(R.id.stat_card_super_difficult_click_count);

    shareButton.setOnClickListener(this);
    statFloat.setOnClickListener(this);
  }

  /**
   * Detaches the card if it is attached, removes the repository listener, and then tries to
   * unregister the receiver from the local broadcast manager, ignoring any failure.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (statCard.getParent() != null) {
      setStatCardShown(false);
    }
    ActionRepository.removeListener(this);
    try {
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(clickCountReceiver);
    } catch (Exception e) {}
  }

  /**
   * Picks the action by comparing the tapped view's identity against the three stored views.
   */
  @Override public void onClick(View v) {
    if (v == shareButton) {
      // A null Uri means no screenshot was saved, and then nothing is shared.
      Uri uri = ImageUtils.saveScreenshot(getActivity().getWindow().getDecorView());
      if (uri != null) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
      }
    } else if (v == statFloat) {
      setStatCardShown(false);
    } else if (v == topBgContainer) {
      // A banner tap both opens the card and records one click under "banner1" for the counter and
      // the analytics event.
      setStatCardShown(true);
      UserConfiguration.getInstance().increaseMiClickCount(topBgContainer.getContext(), "banner1");
      AnalyticsHelper.trackEvent("banner_click", "banner1");
    }
  }

  /**
   * Does nothing when the card is already in the requested state. Data is refreshed only when the
   * card goes from hidden to shown, so an open card keeps those values apart from rank answers and
   * broadcast updates.
   */
  private void setStatCardShown(boolean show) {
    if (show) {
      if (statCard.getParent() == null) {
        updateStatCard();
        ((ViewGroup) statCardContainer).addView(statCard, statCardLayoutParams());
      }
    } else {
      if (statCard.getParent() != null) {
        ((ViewGroup) statCardContainer).removeView(statCard);
      }
    }
  }

  /**
   * Rebuilds every value on the card and also rewrites the banner count, so both show the same
   * total at the moment the card opens.
   */
  private void updateStatCard() {
    UserConfiguration userConfig = UserConfiguration.getInstance();
    // Must run first, so that the loop below starts with an empty container and reuses the labels
    // from the last opening.
    recycleTypeViews();
    long count = userConfig.getAllClickCount(getActivity());
    int level = levelOf(count);
    // The background is chosen by name from the level; for example, a count of 75 gives level 2
    // and "bkg_stat_2".
    statFloat.setBackgroundResource(ResourceUtil.getDrawableId("bkg_stat_" + level));
    statAllCount.setText("" + count);
    topCountText.setText("" + count);

    // Click types 4..10 are the super difficult ones
    long superCount = 0;
    // Sums types 4 through 10 and adds one line per non-zero type; for example, type 5 with 3 and
    // type 7 with 2 give a superCount of 5 and two lines.
    for (int i = 4; i <= 10; ++i) {
      long typeClickCount = userConfig.getTypeClickCount(getActivity(), i);
      superCount += typeClickCount;
      if (typeClickCount != 0) {
        addTypeCount(i, typeClickCount);
      }
    }
    // Shows the super difficult row the first time and writes the summed count.
    if (superCount >= 0) {
      if (statSuperDifficultContainer.getVisibility() != View.VISIBLE) {
        statSuperDifficultContainer.setVisibility(View.VISIBLE);
      }
      statSuperDifficultCountText.setText("" + superCount);
    }

    // This request uses HomeRankCallback, which writes the answer into both the card's rank and
    // the banner's rank.
    RemoteService$Rank.getRank(DeviceUtils.getDeviceUniqueId(getActivity()),
                               count,
                               new HomeRankCallback(this));

    statGraph.setImageBitmap(ImageUtils.drawClickChart(statGraph));
  }

  /**
   * Spans the full width with the left and right margins taken from the pager padding dimensions,
   * so the card lines up with the pager.
   */
  private RelativeLayout.LayoutParams statCardLayoutParams() {
    if (statCardParams == null) {
      Resources resources = getResources();
      statCardParams =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      statCardParams.setMargins(
          resources.getDimensionPixelSize(R.dimen.main_pager_padding_left),
          0,
          resources.getDimensionPixelSize(R.dimen.main_pager_padding_right),
          0);
    }
    return statCardParams;
  }

  /**
   * Moves every current child into the pool before clearing the container, so addTypeCount can
   * take them back through obtainTypeView.
   */
  private void recycleTypeViews() {
    ViewGroup group = (ViewGroup) classDataContainer;
    for (int i = 0; i < group.getChildCount(); ++i) {
      typeCountViews.add((TextView) group.getChildAt(i));
    }
    group.removeAllViews();
  }

  // Maps a click count to one of the five levels
  private int levelOf(long count) {
    // Boundaries: below 20 gives 0, 20 to 59 gives 1, 60 to 119 gives 2, 120 to 199 gives 3, and
    // 200 or more gives 4; for example, 150 gives 3.
    return count < 20 ? 0 : (count < 60 ? 1 : (count < 120 ? 2 : (count < 200 ? 3 : 4)));
  }

  /**
   * The label comes from click_type_array at typeIndex, so that array needs entries up to index
   * 10; a count of 3 gives the type's name, ": 3" and the times string.
   */
  private void addTypeCount(int typeIndex, long count) {
    TextView typeCountText = obtainTypeView();
    typeCountText.setText(
        String.format("%s: %d%s", getResources().getStringArray(R.array.click_type_array)[typeIndex],
                      count, getString(R.string.times)));
    ((ViewGroup) classDataContainer).addView(typeCountText);
  }

  /**
   * Takes the most recently pooled label first; a new one is given white 18-size text and a bottom
   * margin.
   */
  private TextView obtainTypeView() {
    if (typeCountViews == null) {
      typeCountViews  = new ArrayList<TextView>(3);
    }

    TextView result = null;
    if (typeCountViews.size() > 0) {
      result = typeCountViews.remove(typeCountViews.size() - 1);
    }

    if (result == null) {
      result = new TextView(getActivity());
      result.setTextColor(0xffffffff);
      result.setTextSize(18);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.bottomMargin = (int) (getResources().getDisplayMetrics().density * 9);
      result.setLayoutParams(params);
    }
    return result;
  }

  /**
   * Package-visible so that ClickCountReceiver can call it; it redraws the banner background, the
   * count and the super difficult row, then requests a rank.
   */
  final void refreshTopCount() {
    UserConfiguration config = UserConfiguration.getInstance();
    long count = config.getAllClickCount(getActivity());
    int level = levelOf(count);

    // Builds each level's gradient once; later refreshes at the same level reuse the cached
    // bitmap.
    if (topBitmaps[level] == null) {
      topBitmaps[level] = ImageUtils.applyGradient(getActivity(), R.drawable.top_bg, gradientColors[level]);
    }

    // A new drawable wraps the cached bitmap on every call; only the bitmap is shared.
    Drawable bg = new BitmapDrawable(topBitmaps[level]);
    topBgContainer.setBackground(bg);
    topCountText.setText(""+count);

    long superDifficultClickCount = config.getSuperDifficultClickCount(getActivity());
    // A negative count leaves the row as it was.
    if (superDifficultClickCount >= 0) {
      superDifficultCountText.setText("" + superDifficultClickCount);
      superDifficultContainer.setVisibility(View.VISIBLE);
    }

    loadRank(count);
  }

  /**
   * Any change to the action map redraws the banner.
   */
  @Override public void onActionMapChanged(ActionMap map) {
    refreshTopCount();
  }

  /**
   * Unlike updateStatCard's request, this one uses RankVisibilityCallback, which also makes
   * rankContainer visible.
   */
  private void loadRank(long count) {
    RemoteService$Rank.getRank(DeviceUtils.getDeviceUniqueId(getActivity()),
                               count,
                               new RankVisibilityCallback(this));
  }
}
