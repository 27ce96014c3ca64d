/*
 * Lists a sequence of actions as numbered task rows. setActions swaps in a new list and refreshes.
 * getView takes the action at a position and fills the title, optional summary, icon and divider
 * from it, caching the row's views in a TaskViewHolder.
 */
package com.xiaomi.miclick.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.ToolboxAction;
import com.xiaomi.miclick.util.FormatUtil;

import java.util.List;

public class TaskAdapter
  extends BaseAdapter
{
  private Context context;
  private List<Action> actions;
  
  /**
   * Returns the Action at the position, the same as getActionAt.
   */
  @Override
  public Object getItem(int position)
  {
    return getActionAt(position);
  }
  
  public TaskAdapter(Context context, List<Action> actions)
  {
    this.context = context;
    this.actions = actions;
  }
  
  public void setActions(List<Action> actions)
  {
    this.actions = actions;
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    return this.actions.size();
  }
  
  public Action getActionAt(int position)
  {
    return this.actions.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.task_item, null, false);
      TaskViewHolder newHolder = new TaskViewHolder();
      newHolder.desc = (TextView)convertView.findViewById(R.id.task_desc);
      newHolder.icon = (ImageView)convertView.findViewById(R.id.task_icon);
      newHolder.title = (TextView)convertView.findViewById(R.id.task_title);
      newHolder.divider = (ImageView)convertView.findViewById(R.id.divider);
      convertView.setTag(newHolder);
    }
    TaskViewHolder holder = (TaskViewHolder)convertView.getTag();
    TextView title = holder.title;
    ImageView icon = holder.icon;
    TextView desc = holder.desc;
    Action action = getActionAt(position);
    // Toolbox actions show only their description. Other actions get a numbered title built from
    // task_title_prefix, where the number is the position plus one, so the first row is numbered
    // 1.
    title.setText(action instanceof ToolboxAction ? action.getDescription()
        : String.format(this.context.getString(R.string.task_title_prefix), FormatUtil.formatNumber(this.context, position + 1), action.getDescription()));
    // An empty or null summary hides the line with GONE; otherwise the line is made visible again,
    // since a recycled row may have hidden it.
    if (TextUtils.isEmpty(action.getSummary()))
    {
      desc.setVisibility(View.GONE);
    }
    else
    {
      desc.setVisibility(View.VISIBLE);
      desc.setText(action.getSummary());
    }
    icon.setImageDrawable(action.getIconSmall());
    // The last row hides its divider with INVISIBLE.
    if (position == getCount() - 1) {
      holder.divider.setVisibility(View.INVISIBLE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }
    return convertView;
  }
}
