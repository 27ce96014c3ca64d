/*
 * Builds a new ActionListFragment for each position, passing that position's actions from
 * ActionsActivity.getGroupActions under action_list and the index under group_idx. getCount returns
 * ActionsActivity.groupKeys.length, so group keys and group actions must line up by index.
 */
package com.xiaomi.miclick.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xiaomi.miclick.activity.ActionsActivity;
import com.xiaomi.miclick.fragment.ActionListFragment;

public class GroupPagerAdapter
  extends FragmentPagerAdapter
{
  public GroupPagerAdapter(FragmentManager manager)
  {
    super(manager);
  }
  
  @Override
  public Fragment getItem(int position)
  {
    ActionListFragment fragment = new ActionListFragment();
    Bundle args = new Bundle();
    args.putSerializable("action_list", ActionsActivity.getGroupActions(position));
    args.putInt("group_idx", position);
    fragment.setArguments(args);
    return fragment;
  }
  
  @Override
  public int getCount()
  {
    return ActionsActivity.groupKeys.length;
  }
}
