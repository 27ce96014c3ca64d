/*
 * Builds each setting row from a ShareData item, inflating a fresh view on every call without
 * recycling. Items of type 2 use the setting_basic_desc layout and the handler's initDescView; all
 * other types use the layout from item.path and initView. In both cases item.path.handler first
 * prepares a holder from the new view and the item type.
 */
package com.xiaomi.miclick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.gesture.ShareData;
import com.xiaomi.miclick.user.UserConfiguration;

import java.util.List;

public class SettingListAdapter
  extends ArrayAdapter<ShareData>
{
  public SettingListAdapter(Context context, int resource, List<ShareData> items)
  {
    super(context, resource, items);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ShareData item = getItem(position);
    int fullView;
    if (item.type == 2) {
      fullView = 0;
    } else {
      fullView = 1;
    }
    assert item != null;
    int layoutRes = fullView != 0 ? item.path.layoutRes : R.layout.setting_basic_desc;
    View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null, false);
    UserConfiguration.SettingViewHolder holder = item.path.handler.prepareHolder(view, item.type);
    if (fullView != 0) {
      item.path.handler.initView(holder);
    } else {
      item.path.handler.initDescView(holder);
    }
    return view;
  }
}
