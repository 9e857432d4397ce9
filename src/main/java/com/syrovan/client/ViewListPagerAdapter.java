/*
 * Pager adapter over a fixed list of views, one page per view.
 */
package com.syrovan.client;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewListPagerAdapter(List<View> views) {
		this.views = views;
	}

	/**
	 * Removes the page by its position in the list, not by the object passed in.
	 */
	public final void destroyItem(View container, int position,
	                              Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	/**
	 * A null list gives zero pages.
	 */
	public final int getCount() {
		if (views != null) {
			return views.size();
		}
		return 0;
	}

	/**
	 * Adds the view at child index 0 and returns the view itself as the page key.
	 */
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container)
				.addView(this.views.get(position), 0);
		return this.views.get(position);
	}

	/**
	 * Identity comparison works because the key returned by instantiateItem is the page view
	 * itself.
	 */
	public final boolean isViewFromObject(View view,
	                                      Object object) {
		return view == object;
	}
}
