/*
 * Hides PatrolFragment's loading view; loadPatrols posts it 20 000 ms after showing that view.
 */
package com.syrovan.home;

import android.view.View;

final class HideProgressRunnable implements Runnable {
    final PatrolFragment fragment;

    HideProgressRunnable(PatrolFragment patrolFragment) {
        fragment = patrolFragment;
    }

    @Override
    public final void run() {
        fragment.loadingView.setVisibility(View.GONE);
    }
}
