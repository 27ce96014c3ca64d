/*
 * Holds the icon, title and disable mask of a gesture row.
 */
package com.xiaomi.miclick.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GestureViewHolder
{
  public ImageView icon;
  public TextView title;
  public ImageView disableMask;
}
