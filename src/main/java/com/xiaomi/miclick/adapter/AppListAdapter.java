/*
 * Renders AppInfo items as rows showing a label and an icon. It inflates application_item only
 * when no recycled row is given, and caches the row's two views in an AppViewHolder tag so that
 * reused rows skip findViewById.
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
import com.xiaomi.miclick.util.AppInfo;

import java.util.List;

public class AppListAdapter
  extends ArrayAdapter<AppInfo>
{
  public AppListAdapter(Context context, int resource, List<AppInfo> items)
  {
    super(context, resource, items);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.application_item, null, false);
      AppViewHolder newHolder = new AppViewHolder();
      newHolder.icon = (ImageView)convertView.findViewById(R.id.application_icon);
      newHolder.name = (TextView)convertView.findViewById(R.id.application_name);
      convertView.setTag(newHolder);
    }
    AppViewHolder holder = (AppViewHolder)convertView.getTag();
    ImageView icon = holder.icon;
    TextView name = holder.name;
    AppInfo item = getItem(position);
    // A null item leaves the recycled row's previous label and icon in place.
    if (item != null)
    {
      name.setText(item.label);
      // A missing icon hides the image with GONE, so the label takes its space.
      if (item.icon == null) {
        icon.setVisibility(View.GONE);
      } else {
        icon.setVisibility(View.VISIBLE);
        icon.setImageDrawable(item.icon);
      }
    }
    return convertView;
  }
}
