/*
 * Chooses a fragment by position: 1 and 6 give HomeFragment, and 2 to 4 give the Banner2, Banner3
 * and Banner4 fragments. Every other value, including 0 and 5, gives Banner5Fragment. getCount
 * always returns 7, matching positions 0 through 6.
 */
package com.xiaomi.miclick.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xiaomi.miclick.fragment.Banner2Fragment;
import com.xiaomi.miclick.fragment.Banner3Fragment;
import com.xiaomi.miclick.fragment.Banner4Fragment;
import com.xiaomi.miclick.fragment.Banner5Fragment;
import com.xiaomi.miclick.fragment.HomeFragment;

public class MainPagerAdapter
  extends FragmentPagerAdapter
{
  public MainPagerAdapter(FragmentManager manager)
  {
    super(manager);
  }
  
  @Override
  public Fragment getItem(int position)
  {
    if ((position == 1) || (position == 6)) {
      return new HomeFragment();
    }
    if (position == 2) {
      return new Banner2Fragment();
    }
    if (position == 3) {
      return new Banner3Fragment();
    }
    if (position == 4) {
      return new Banner4Fragment();
    }
    return new Banner5Fragment();
  }
  
  @Override
  public int getCount()
  {
    return 7;
  }
}
