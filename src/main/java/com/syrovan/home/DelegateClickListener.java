/*
 * Forwards any click to the fragment's searchButton through performClick, so the search button's
 * own click handling runs.
 */
package com.syrovan.home;

import android.view.View;

final class DelegateClickListener implements View.OnClickListener {
    final DeviceListFragment fragment;

    DelegateClickListener(DeviceListFragment deviceListFragment) {
        fragment = deviceListFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.searchButton.performClick();
    }

}
