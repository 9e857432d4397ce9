/*
 * Reports each page the ad ViewPager settles on to LoginActivity.showAdPage. Scroll progress and
 * state changes are ignored.
 */
package com.syrovan.client;

import android.support.v4.view.ViewPager;

final class LoginPageChangeListener implements ViewPager.OnPageChangeListener {
	final LoginActivity activity;

	LoginPageChangeListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public final void onPageSelected(int page) {
		LoginActivity.showAdPage(activity, page);
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
