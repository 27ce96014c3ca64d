/*
 * Lists the gesture-to-action pairs of an ActionMap as rows. The map's keys and values are copied
 * into two parallel lists, which updateData replaces together. getView rebuilds a PressEvent from
 * the key at a position and pairs it with the action at the same index. Each row shows the event
 * payload, a dot icon chosen by event type, an action icon, and either a summary or a description
 * depending on isSingleAction.
 */
package com.xiaomi.miclick.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.Action;
import com.xiaomi.miclick.core.action.BaiduSearchAction;
import com.xiaomi.miclick.core.action.GroupAction;
import com.xiaomi.miclick.core.action.OpenAppAction;
import com.xiaomi.miclick.core.action.ToolboxAction;
import com.xiaomi.miclick.core.action.key.DirectionAction;
import com.xiaomi.miclick.core.action.key.SoundAction;
import com.xiaomi.miclick.core.model.ActionMap;
import com.xiaomi.miclick.core.model.PressEvent;
import com.xiaomi.miclick.core.model.PressEventFactory;
import com.xiaomi.miclick.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionListAdapter
  extends BaseAdapter
{
  Context context;
  LayoutInflater inflater;
  /**
   * eventIds and values are parallel: index i of one belongs with index i of the other, which
   * holds because keySet and values of the same map iterate in the same order.
   */
  List<Integer> eventIds;
  List<Action> values;
  
  /**
   * Returns the event id, not the Action, so callers get the map key for a row.
   */
  @Override
  public Object getItem(int position)
  {
    return getEventId(position);
  }
  
  public ActionListAdapter(Context context, ActionMap actionMap)
  {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.eventIds = new ArrayList<>(actionMap.keySet());
    this.values = new ArrayList<>(actionMap.values());
  }
  
  public void updateData(ActionMap actionMap)
  {
    this.eventIds = new ArrayList<>(actionMap.keySet());
    this.values = new ArrayList<>(actionMap.values());
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    return this.eventIds.size();
  }
  
  public Integer getEventId(int position)
  {
    return this.eventIds.get(position);
  }
  
  /**
   * Uses the event id as the row id, so ids stay tied to the gesture rather than to list order.
   */
  @Override
  public long getItemId(int position)
  {
    return this.eventIds.get(position).intValue();
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.main_item, null);
      GestureTag newTag = new GestureTag();
      newTag.countIcon = (ImageView)convertView.findViewById(R.id.count_icon);
      newTag.desc = (TextView)convertView.findViewById(R.id.gesture_desc);
      newTag.gestureIcon = (ImageView)convertView.findViewById(R.id.gesture_icon);
      newTag.expandIcon = (ImageView)convertView.findViewById(R.id.expand_icon);
      newTag.gestureText = (TextView)convertView.findViewById(R.id.gesture_text);
      newTag.divider = (ImageView)convertView.findViewById(R.id.divider);
      convertView.setTag(newTag);
    }
    GestureTag tag = (GestureTag)convertView.getTag();
    TextView gestureText = tag.gestureText;
    TextView desc = tag.desc;
    ImageView gestureIcon = tag.gestureIcon;
    ImageView countIcon = tag.countIcon;
    ImageView expandIcon = tag.expandIcon;
    PressEvent event = PressEventFactory.createPressEvent(this.eventIds.get(position).intValue());
    Action action = this.values.get(position);
    tag.event = event;
    tag.action = action;
    gestureText.setText(event.getPayload());
    if (isSingleAction(action)) {
      desc.setText(action.getSummary());
    } else {
      desc.setText(action.getDescription());
    }
    // The icon name is built from the event type; for example, type 2 looks up the resource named
    // dot2.
    countIcon.setImageResource(ResourceUtil.getResourceId("dot" + event.type));
    // A group of two or more actions shows the shared multikeys_small icon; anything else,
    // including a one-action group, uses the action's own drawable.
    gestureIcon.setImageDrawable((action instanceof GroupAction) && ((GroupAction)action).size() > 1
        ? this.context.getResources().getDrawable(R.drawable.multikeys_small)
        : action.getIconSmall());
    expandIcon.setVisibility(View.VISIBLE);
    // The last row hides its divider with INVISIBLE, which keeps the row height; recycled rows
    // must set it back to VISIBLE, hence the else.
    if (position == getCount() - 1) {
      tag.divider.setVisibility(View.INVISIBLE);
    } else {
      tag.divider.setVisibility(View.VISIBLE);
    }
    return convertView;
  }
  
  /**
   * Decides whether a row shows the action summary. It is true for open-app, direction, sound and
   * Baidu-search actions, and for a non-toolbox group of at most one action whose first member is
   * one of those four types; null and everything else give false. For example, a group wrapping
   * one OpenAppAction counts as single, while a group of two actions does not.
   */
  private boolean isSingleAction(Action action)
  {
    boolean single = false;
    if (action != null)
    {
      if (action instanceof OpenAppAction)
      {
        single = true;
      }
      else if (action instanceof DirectionAction)
      {
        single = true;
      }
      else if (action instanceof SoundAction)
      {
        single = true;
      }
      else if (action instanceof BaiduSearchAction)
      {
        single = true;
      }
      else if (!(action instanceof ToolboxAction) && (action instanceof GroupAction))
      {
        GroupAction groupAction = (GroupAction)action;
        if (groupAction.size() <= 1)
        {
          Action first = groupAction.getAction(0);
          if (first instanceof OpenAppAction) {
            single = true;
          } else if (first instanceof DirectionAction) {
            single = true;
          } else if (first instanceof BaiduSearchAction) {
            single = true;
          } else if (first instanceof SoundAction) {
            single = true;
          }
        }
      }
    }
    return single;
  }
}
