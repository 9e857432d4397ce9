/*
 * Pages a fixed list of ready-made views for a ViewPager. Each page's key object is the view
 * itself, so adding, removing and matching a page all go through that one view instance.
 */
package com.syrovan.client;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class LoginPagerAdapter extends PagerAdapter
{
  private List items = null;
  final LoginActivity activity;

  public LoginPagerAdapter(LoginActivity activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }

  @Override
  public final void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView((View)this.items.get(position));
  }

  @Override
  public final int getCount()
  {
    if (this.items != null)
      return this.items.size();
    return 0;
  }

  @Override
  public final Object instantiateItem(View container, int position)
  {
    ((ViewPager)container).addView((View)this.items.get(position), 0);
    // Returns the view itself as the page key, which is what lets isViewFromObject compare by
    // identity.
    return this.items.get(position);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    // Reference equality suffices because instantiateItem returned the very view it added.
    return view == object;
  }
}
