/*
 * Closes the patrol selection panel, shows the patrol button again and clears every patrol item's
 * selection.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.home.PatrolFragment;
import com.syrovan.patrol.PatrolType;

import java.util.Iterator;

final class PlayPatrolCancelListener implements View.OnClickListener {
	final PlayActivity activity;

	PlayPatrolCancelListener(PlayActivity playActivity) {
		activity = playActivity;
	}

	public final void onClick(View view) {
		activity.patrolPanel.setVisibility(View.GONE);
		activity.patrolButton.setVisibility(View.VISIBLE);
		Iterator iterator = PatrolFragment.getPatrolItems().iterator();
		while (iterator.hasNext()) {
			PatrolType patrolType = (PatrolType) iterator
					.next();
			patrolType.selected = false;
		}
		// Without this, the list would keep drawing the old pressed backgrounds.
		activity.patrolAdapter.notifyDataSetChanged();
	}
}
