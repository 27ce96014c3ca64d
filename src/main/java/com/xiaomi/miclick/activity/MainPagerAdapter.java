/*
 * Supplies fragments by position for MainFragmentActivity. getItem returns ComboListFragment,
 * MainListFragment or MikeySpriteFragment for positions 0, 1 and 2, each obtained through
 * Fragment.instantiate with the activity and class name. getCount returns 3.
 */
package com.xiaomi.miclick.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xiaomi.miclick.fragment.ComboListFragment;
import com.xiaomi.miclick.fragment.MainListFragment;
import com.xiaomi.miclick.fragment.MikeySpriteFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
  final MainFragmentActivity activity;
  
  public MainPagerAdapter(MainFragmentActivity activity, FragmentManager fragmentManager)
  {
    super(fragmentManager);
    this.activity = activity;
  }
  
  @Override
  public Fragment getItem(int position)
  {
    Fragment fragment = null;
    switch (position){
    case 0:
       fragment = Fragment.instantiate(this.activity, ComboListFragment.class.getName());
       break;
    case 1:
       fragment = Fragment.instantiate(this.activity, MainListFragment.class.getName());
       break;
    case 2:
       fragment = Fragment.instantiate(this.activity, MikeySpriteFragment.class.getName());
       break;
    // Any position other than 0, 1 or 2 yields null, so the count of 3 in getCount must match these
    // cases.
    default:
       break;
    }
    return fragment;
    
  }
  
  @Override
  public int getCount(){
    return 3;
  }
}
