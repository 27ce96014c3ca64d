/*
 * Shows a list of actions by handing each row to an ActionItemView. The ActionItemView builds the
 * row view once and is stored as its tag, so recycled rows reuse it through bind.
 */
package com.xiaomi.miclick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.ui.ActionItemView;

import java.util.ArrayList;

public class ActionAdapter
  extends BaseAdapter
{
  private static final String TAG = ActionAdapter.class.getName();
  private Context context;
  ArrayList<Action> actions;
  
  public ActionAdapter(Context context, ArrayList<Action> actions)
  {
    this.context = context;
    this.actions = actions;
  }
  
  /**
   * A null list counts as empty, and getItem then returns null instead of reading the list.
   */
  @Override
  public int getCount()
  {
    return this.actions == null ? 0 : this.actions.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.actions == null ? null : this.actions.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Action action = this.actions.get(position);
    ActionItemView itemView;
    if (convertView == null)
    {
      itemView = new ActionItemView(this.context);
      convertView = itemView.createView();
      convertView.setTag(itemView);
    }
    else
    {
      itemView = (ActionItemView)convertView.getTag();
    }
    // The last argument is true only for the final row.
    itemView.bind(parent, action, position == this.actions.size() - 1);
    return convertView;
  }
}
