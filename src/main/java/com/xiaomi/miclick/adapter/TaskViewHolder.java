/*
 * Holds the four views of a task row, cached by TaskAdapter.
 */
package com.xiaomi.miclick.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TaskViewHolder
{
  public ImageView icon;
  public TextView title;
  public TextView desc;
  public ImageView divider;
}
