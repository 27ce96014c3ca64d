/*
 * Drives the opening of the search box. When the animation starts, the search button is hidden,
 * reset to the search_button_width dimension, and the box is made visible. When it ends, the
 * search_scale animator is inflated and started with ScaleAnimatorListener and LayoutWidthListener
 * attached, each given this listener.
 */
package com.xiaomi.miclick.activity;

import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.xiaomi.miclick.R;

class SearchButtonAnimationListener
  implements Animation.AnimationListener
{
   final SearchActivity activity;
   final View searchButton;
   final View searchBox;
  
  SearchButtonAnimationListener(SearchActivity activity, View searchButton, View searchBox)
  {
    this.searchButton = searchButton;
    this.searchBox = searchBox;
    this.activity = activity;
  }
  
  @Override
  public void onAnimationEnd(Animation animation)
  {
    // The animator in the XML must be a ValueAnimator or this cast fails; a new one is inflated on
    // every animation end.
    ValueAnimator animator = (ValueAnimator)AnimatorInflater.loadAnimator(this.activity.getBaseContext(), R.animator.search_scale);
    animator.addListener(new ScaleAnimatorListener(this));
    animator.addUpdateListener(new LayoutWidthListener(this));
    animator.start();
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {}
  
  @Override
  public void onAnimationStart(Animation animation)
  {
    // Visibility and width are set only when they differ, which avoids needless setLayoutParams
    // calls.
    if (this.searchButton.getVisibility() != View.INVISIBLE) {
      this.searchButton.setVisibility(View.INVISIBLE);
    }
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.searchButton.getLayoutParams();
    int buttonWidth = this.activity.getBaseContext().getResources().getDimensionPixelSize(R.dimen.search_button_width);
    if (buttonWidth != layoutParams.width) {
      layoutParams.width = buttonWidth;
      this.searchButton.setLayoutParams(layoutParams);
    }
    if (this.searchBox.getVisibility() != View.VISIBLE) {
      this.searchBox.setVisibility(View.VISIBLE);
    }
  }
}
