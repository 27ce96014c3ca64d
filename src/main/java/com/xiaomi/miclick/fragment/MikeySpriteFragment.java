/*
 * Drives a screen whose toggle button and placeholder image follow
 * MikeySpriteService.isSpriteShown(); they are refreshed on creation, in onStart(), and whenever
 * MikeySpriteReceiver gets a state broadcast. That receiver also restarts a crossfade through
 * eight background drawables. The toggle either animates the service's sprite to the placeholder's
 * on-screen position, or starts it there and calls finish() on getActivity(). The mad click label
 * either clears MikeySpriteService.autoClickMode directly or asks for a count in a dialog.
 */
package com.xiaomi.miclick.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.activity.InnerSpriteSettingActivity;
import com.xiaomi.miclick.animation.DrawableCrossfadeAnimation;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.pop.MikeySpriteService;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.AnalyticsHelper;
import com.xiaomi.miclick.util.DialogBuilder;
import com.xiaomi.miclick.util.ImageUtils;

import java.util.ArrayList;

public class MikeySpriteFragment extends Fragment implements
    View.OnClickListener {

  ImageView fakeSprite;
  Button toggleButton;

  private TextView madClickText;
  private TextView innerSpriteText;
  private View rootView;
  private ImageView animBgView;
  /**
   * Created in onCreate(Bundle) on that thread's looper; onClick uses it to re-enable the toggle
   * button after a delay, so it must exist before the first tap.
   */
  Handler handler;

  private DrawableCrossfadeAnimation spriteAnim;
  /**
   * Registered in onCreateView and again in onResume(), and unregistered in onPause() and
   * onDestroyView(), with unregister failures ignored.
   */
  BroadcastReceiver spriteReceiver = new MikeySpriteReceiver(this);

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    handler = new Handler();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d("mikey", "onCreateView");
    rootView = inflater.inflate(R.layout.fragement_mikey_sprite, container, false);
    madClickText = (TextView) rootView.findViewById(R.id.txt_mad_click);
    madClickText.setOnClickListener(this);
    // Needs madClickText, which is assigned just above.
    refreshMadClickText();
    fakeSprite = (ImageView) rootView.findViewById(R.id.img_fake_sprite);
    animBgView = (ImageView) rootView.findViewById(R.id.img_anim_bg);
    toggleButton = (Button) rootView.findViewById(R.id.btn_toggle_sprite);
    toggleButton.setOnClickListener(this);
    innerSpriteText = (TextView) rootView.findViewById(R.id.txt_inner_sprite);
    // The whole hint is underlined, so it reads as a link to InnerSpriteSettingActivity.
    SpannableString spannableString = new SpannableString(getString(R.string.hint_mikey_during_link));
    spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
    innerSpriteText.setText(spannableString);
    innerSpriteText.setOnClickListener(this);

    // Runs once toggleButton and fakeSprite are assigned, so both null checks inside pass here.
    refreshSpriteState();
    // The crossfade walks through these eight backgrounds in this order.
    ArrayList<Drawable> data = new ArrayList<Drawable>(0);
    data.add(getResources().getDrawable(R.drawable.bg_camera));
    data.add(getResources().getDrawable(R.drawable.bg_extra0));
    data.add(getResources().getDrawable(R.drawable.bg_audio));
    data.add(getResources().getDrawable(R.drawable.bg_flashlight));
    data.add(getResources().getDrawable(R.drawable.bg_extra1));
    data.add(getResources().getDrawable(R.drawable.bg_camera360));
    data.add(getResources().getDrawable(R.drawable.bg_wechat));
    data.add(getResources().getDrawable(R.drawable.bg_toolbox));

    // Fades from alpha 1.0 to 0.0 over 1200 ms; it plays only when startFakeAnimation is called.
    spriteAnim = new DrawableCrossfadeAnimation(1.0f, 0.0f, data, animBgView);
    spriteAnim.setDuration(1200L);

    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(spriteReceiver, new IntentFilter("com.xiaomi.miclick.action.sprite_state_changed"));
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    refreshSpriteState();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registers the receiver again and records a page view.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(spriteReceiver, new IntentFilter("com.xiaomi.miclick.action.sprite_state_changed"));
    AnalyticsHelper.trackPage(getActivity(), "mikey_sprite_page");
  }

  @Override
  public void onPause() {
    super.onPause();
    // Unregistering may throw if the receiver is not registered, so the exception is swallowed
    // before the analytics data is flushed.
    try {
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(spriteReceiver);
    } catch (Exception e) {

    }
    AnalyticsHelper.flushData();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    try {
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(spriteReceiver);
    } catch (Exception e) {

    }
  }

  /**
   * Can run before onCreateView has assigned the views, so each view is null-checked;
   * isSpriteShown() is called separately for the button and for the image.
   */
  public void refreshSpriteState() {
    if (toggleButton != null) {
      if (MikeySpriteService.isSpriteShown()) {
        toggleButton.setText(R.string.disable_mikey_sprite);
        toggleButton.setBackgroundResource(R.drawable.btn_mikey_sprite_disable);
      } else {
        toggleButton.setText(R.string.enable_mikey_sprite);
        toggleButton.setBackgroundResource(R.drawable.btn_mikey_sprite_enable);
      }
    }
    if (fakeSprite != null) {
      fakeSprite.setVisibility(MikeySpriteService.isSpriteShown() ? ImageView.INVISIBLE : ImageView.VISIBLE);
    }
  }

  /**
   * Clearing first makes a running crossfade restart from its beginning.
   */
  public void startFakeAnimation() {
    if (animBgView != null && spriteAnim != null) {
      animBgView.clearAnimation();
      animBgView.startAnimation(spriteAnim);
    }
  }

  public void stopFakeAnimation() {
    if (animBgView != null) {
      animBgView.clearAnimation();
    }
  }

  /**
   * Shows the count as a suffix after the mode label; a count of 5 gives the label followed by
   * "(1x5)", all underlined.
   */
  protected void refreshMadClickText() {
    int clickCount = UserConfiguration.getInstance().getMadClickCount(MiClickApp.getInstance());
    String suffix = "(1x" + clickCount +")";
    String content = MikeySpriteService.autoClickMode ?
        getString(R.string.disable_mad_click) :
        getString(R.string.enable_mad_click);
    SpannableString spannableString = new SpannableString(content+suffix);
    spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
    madClickText.setText(spannableString);
  }

  @Override
  public void onClick(View v) {
    // The first branch hides the placeholder and animates the sprite to its place; the second
    // starts the sprite there and leaves the screen.
    if (v == toggleButton) {
      if (MikeySpriteService.isSpriteShown()) {
        fakeSprite.setVisibility(ImageView.INVISIBLE);
        toggleButton.setEnabled(false);
        // Records 0 for this branch and 1 for the other branch.
        AnalyticsHelper.trackEventWithDuration("setting", "MiKeySprite", 0);

        // The screen y is made relative to the visible frame by subtracting its top; for example,
        // y 500 with a top of 72 gives 428.
        int location[] = new int[2];
        fakeSprite.getLocationOnScreen(location);

        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        MikeySpriteService.animateTo(location[0], location[1] - statusBarHeight, new RevealAnimationListener(this));
        // The button stays disabled for 1200 ms, so repeated taps cannot start a second animation
        // in the meantime.
        handler.postDelayed(new EnableButtonRunnable(this), 1200L);
      } else {
        int location[] = new int[2];
        fakeSprite.getLocationOnScreen(location);

        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;

        AnalyticsHelper.trackEventWithDuration("setting", "MiKeySprite", 1);
        // Starts the sprite at the placeholder's position, then calls finish() on getActivity() with
        // a fade in and fade out transition.
        MikeySpriteService.startSprite(getActivity(), location[0], location[1]- statusBarHeight);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
      }
    } else if (v == madClickText) {
      // When the mode is on, a tap only turns it off and relabels the text; no dialog is shown.
      if (MikeySpriteService.autoClickMode) {
        MikeySpriteService.autoClickMode = false;
        refreshMadClickText();
      } else {
        DialogBuilder builder = new DialogBuilder(getActivity());
        // The dialog cannot be dismissed by cancelling, so one of its two buttons must close it.
        builder.setCancelable(false);
        RelativeLayout contentView = new RelativeLayout(getActivity());
        EditText countText = new EditText(getActivity());
        int clickCount = UserConfiguration.getInstance().getMadClickCount(getActivity());
        countText.setText("" + clickCount);
        countText.setBackgroundResource(R.drawable.common_input_bg);
        // A 60 dp wide field, centered and prefilled with the current mad click count.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ImageUtils.dpToPx(getActivity(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.addView(countText, params);
        builder.setView(contentView);
        builder.setTitle(R.string.dialog_title_mad_click);
        // MadClickInputListener receives the EditText so it can read the entered count when the
        // user confirms.
        builder.setNegativeButton(R.string.cancel, new DisableClickListener(this));
        builder.setPositiveButton(R.string.confirm, new MadClickInputListener(this, countText));
        builder.show();
      }
    } else if (v == innerSpriteText) {
      Intent intent = new Intent(getActivity(), InnerSpriteSettingActivity.class);
      startActivity(intent);
    }

  }


}
