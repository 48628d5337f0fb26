/*
 * Serves pager pages straight from a caller-supplied list. The page count is the list size and
 * page i is element i, so the list order is the page order; an index outside the list makes
 * List.get throw.
 */
package com.mc.calculator.professional.ui.home;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class MyAdapter extends FragmentPagerAdapter {
   public Context mContext;
   public List<Fragment> fragments;

   @Override
   public int getCount() {
      return this.fragments.size();
   }

   @Override
   public Fragment getItem(int i) {
      return this.fragments.get(i);
   }

   public final Context getMContext() {
      return this.mContext;
   }

   public final void setMContext(Context mContext) {
      this.mContext = mContext;
   }

   public final List<Fragment> getFragments() {
      return this.fragments;
   }

   /**
    * Swapping the list does not notify the pager; nothing here calls notifyDataSetChanged.
    */
   public final void setFragments(List<Fragment> fragments) {
      this.fragments = fragments;
   }

   public MyAdapter(Context mContext, FragmentManager fm, List<Fragment> fragments) {
      super(fm);
      this.mContext = mContext;
      this.fragments = fragments;
   }
}
