/*
 * Shows camera choices as single text rows: an item value of 0 displays the back_camera string and
 * any other value the front_camera string. The recycled row is reused as the TextView, or
 * ml_select_dialog_item is inflated when none is given.
 */
package com.xiaomi.miclick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.xiaomi.miclick.R;

import java.util.List;

public class CameraSelectAdapter
  extends ArrayAdapter<Integer>
{
  public CameraSelectAdapter(Context context, int resource, List<Integer> items)
  {
    super(context, resource, items);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    TextView textView = (TextView)convertView;
    if (textView == null) {
      textView = (TextView)((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ml_select_dialog_item, null, false);
    }
    if (getItem(position).intValue() == 0) {
      textView.setText(R.string.back_camera);
    } else {
      textView.setText(R.string.front_camera);
    }
    return textView;
  }
}
