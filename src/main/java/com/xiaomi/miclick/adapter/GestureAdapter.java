/*
 * Renders gesture codes as rows, each with a dot icon, a title from click_type_array, a disable
 * mask, and a highlight for selected codes. Each item's integer value indexes both the icon name
 * and the string array.
 */
package com.xiaomi.miclick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.util.MiuiHelper;
import com.xiaomi.miclick.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class GestureAdapter
  extends ArrayAdapter<Integer>
{
  /**
   * Holds gesture values, not positions; getView calls contains on it, so it must be assigned
   * before the list is drawn.
   */
  public ArrayList<Integer> selectedGestures;
  
  public GestureAdapter(Context context, int resource, List<Integer> items)
  {
    super(context, resource, items);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gesture_item, null, false);
      GestureViewHolder newHolder = new GestureViewHolder();
      newHolder.icon = (ImageView)convertView.findViewById(R.id.gesture_counter_icon);
      newHolder.title = (TextView)convertView.findViewById(R.id.gesture_title);
      newHolder.disableMask = (ImageView)convertView.findViewById(R.id.disable_mask);
      convertView.setTag(newHolder);
    }
    GestureViewHolder holder = (GestureViewHolder)convertView.getTag();
    int gesture = getItem(position).intValue();
    holder.icon.setImageResource(ResourceUtil.getResourceId("dot" + gesture));
    // The gesture value must be a valid index into click_type_array; for example, value 1 shows
    // the array's second entry.
    holder.title.setText(convertView.getResources().getStringArray(R.array.click_type_array)[gesture]);
    // Gesture 0 is masked when MiuiHelper reports that Mikey mode is unavailable; every other case
    // hides the mask with GONE.
    if (getItem(position).intValue() == 0 && !MiuiHelper.isMikeyModeAvailable(MiClickApp.instance)) {
      holder.disableMask.setVisibility(View.VISIBLE);
    } else {
      holder.disableMask.setVisibility(View.GONE);
    }
    if (this.selectedGestures.contains(gesture)) {
      convertView.setBackgroundColor(getContext().getResources().getColor(R.color.main_top_background));
    } else {
      convertView.setBackgroundResource(0);
    }
    return convertView;
  }
}
