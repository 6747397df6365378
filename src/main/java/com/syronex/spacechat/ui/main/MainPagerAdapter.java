/*
 * Supplies the main pager's pages by position from a fragment list given at construction.
 */
package com.syronex.spacechat.ui.main;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class MainPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
  private List<Fragment> fragments;

  public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int arg0) {
    // No bounds check is made; the pager asks only for positions below getCount.
    return fragments.get(arg0);
  }

  @Override
  public int getCount() {
    // A null list gives zero pages instead of an exception.
    return fragments != null ? fragments.size() : 0;
  }

  @Override
  public Parcelable saveState() {
    // Returning null gives the pager no saved page state, so pages are not restored from saved
    // state.
    return null;
  }
}
