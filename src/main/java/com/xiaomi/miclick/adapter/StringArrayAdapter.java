/*
 * Shows each string of an array as one text row, setting its text to the string at that position.
 * The recycled row is reused as the TextView, or ml_select_dialog_item is inflated when none is
 * given.
 */
package com.xiaomi.miclick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.xiaomi.miclick.R;

public class StringArrayAdapter
  extends ArrayAdapter<String>
{
  public StringArrayAdapter(Context context, int resource, String[] items)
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
    textView.setText(getItem(position));
    return textView;
  }
}
