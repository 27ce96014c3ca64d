/*
 * Holds the views of a gesture row in the main list, and the press event and action the row
 * shows; ActionListAdapter fills it and MainListFragment reads it back on a tap.
 */
package com.xiaomi.miclick.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.model.PressEvent;

public class GestureTag
{
  public ImageView countIcon;
  public TextView gestureText;
  public TextView desc;
  public ImageView gestureIcon;
  public ImageView expandIcon;
  public ImageView divider;
  public PressEvent event;
  public Action action;
}
