/*
 * Holds the icon and name of an application row, cached by AppListAdapter.
 */
package com.xiaomi.miclick.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder
{
  public ImageView icon;
  public TextView name;
}
