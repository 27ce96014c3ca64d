/*
 * Tracks the bottom edge of the search activity's whole view across layout passes, keeping the
 * last value in the activity's lastBottom field.
 */
package com.xiaomi.miclick.activity;

import android.view.ViewTreeObserver;

class SearchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final SearchActivity activity;
  
  SearchLayoutListener(SearchActivity activity)
  {
    this.activity = activity;
  }

  // finishes the activity once the view's bottom moves down, e.g. when the keyboard closes
  @Override
  public void onGlobalLayout()
  {
    // A value of 0 means no bottom is recorded yet. A later larger bottom, such as 1200 after 800,
    // finishes the activity; a smaller or equal one is stored.
    if (this.activity.lastBottom == 0) {
      this.activity.lastBottom = this.activity.wholeView.getBottom();
    }
    else if (this.activity.wholeView.getBottom() > this.activity.lastBottom) {
      this.activity.finish();
    } else {
      this.activity.lastBottom = this.activity.wholeView.getBottom();
    }
  }
}
