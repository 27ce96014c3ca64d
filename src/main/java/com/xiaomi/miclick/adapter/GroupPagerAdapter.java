/*
 * Builds a new ActionListFragment for each position, passing that position's actions from
 * ActionsActivity.getGroupActions under action_list and the index under group_idx. b returns
 * ActionsActivity.groupKeys.length, so group keys and group actions must line up by index.
 */
package com.xiaomi.miclick.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.t;

import com.xiaomi.miclick.activity.ActionsActivity;
import com.xiaomi.miclick.fragment.ActionListFragment;

public class GroupPagerAdapter
  extends t
{
  public GroupPagerAdapter(n manager)
  {
    super(manager);
  }
  
  @Override
  public Fragment a(int position)
  {
    ActionListFragment fragment = new ActionListFragment();
    Bundle args = new Bundle();
    args.putSerializable("action_list", ActionsActivity.getGroupActions(position));
    args.putInt("group_idx", position);
    fragment.b(args);
    return fragment;
  }
  
  @Override
  public int b()
  {
    return ActionsActivity.groupKeys.length;
  }
}
