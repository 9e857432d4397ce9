/*
 * Opens the patrol panel in place of the patrol button and starts it with no patrol item selected.
 * Clicks while the panel is already visible do nothing.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.home.PatrolFragment;
import com.syrovan.patrol.PatrolType;

import java.util.Iterator;

final class ShowPanelClickListener implements View.OnClickListener {
    final PlayActivity activity;

    ShowPanelClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.patrolPanel.getVisibility() == View.GONE) {
            this.activity.patrolPanel.setVisibility(View.VISIBLE);
            this.activity.patrolButton.setVisibility(View.GONE);
            // The selections are cleared on the shared PatrolFragment list before the adapter
            // redraws, as CaptureSaveResultTask does after a successful save.
            Iterator iterator = PatrolFragment.getPatrolItems().iterator();
            while (iterator.hasNext())
                ((PatrolType) iterator.next()).selected = false;

            this.activity.patrolAdapter.notifyDataSetChanged();
        }
    }
}
