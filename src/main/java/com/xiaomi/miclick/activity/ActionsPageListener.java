/*
 * Keeps a RadioGroup in step with the position passed to onPageSelected. After the superclass
 * call, the child radio button at that index is checked, so the children must be in the same
 * order as the positions.
 */
package com.xiaomi.miclick.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ActionsPageListener extends ViewPager.SimpleOnPageChangeListener {
  final ActionsActivity activity;
  final RadioGroup radioGroup;
  
  ActionsPageListener(ActionsActivity activity, RadioGroup radioGroup)
  {
    super();
    this.activity = activity;
    this.radioGroup = radioGroup;
  }

  @Override
  public void onPageSelected(int position){
    super.onPageSelected(position);
    ((RadioButton)this.radioGroup.getChildAt(position)).setChecked(true);
  }
}
