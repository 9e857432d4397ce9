/*
 * Collects the selected patrol items into a comma-separated id string and starts a local snapshot
 * for the patrol report.
 */
package com.syrovan.client;

import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.home.PatrolFragment;
import com.syrovan.patrol.PatrolType;

import java.util.Iterator;

final class PlayPatrolConfirmListener implements View.OnClickListener {
	final PlayActivity activity;

	PlayPatrolConfirmListener(PlayActivity playActivity) {
		activity = playActivity;
	}

	public final void onClick(View view) {
		// Reset on every click, so ids from an earlier confirm never carry over.
		activity.checkedPatrolIds = "";
		Iterator iterator = PatrolFragment.getPatrolItems().iterator();
		while (iterator.hasNext()) {
			PatrolType patrolType = (PatrolType) iterator
					.next();
			if (patrolType.selected) {
				// The first id is added without a comma. For example, selected ids a and b give
				// "a,b".
				if (activity.checkedPatrolIds.equals("")) {
					activity.checkedPatrolIds = patrolType.id;
				} else {
					activity.checkedPatrolIds += "," + patrolType.id;
				}
			}
		}
		// No selection shows a toast. A rapid click or a capture already running silently ignores
		// the click.
		if (activity.checkedPatrolIds.equals("")) {
			activity.toaster.showToast(activity, "请选择巡查项");
		} else if (!AppUtils.isRapidClick() && !activity.capturing) {
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadingText.setVisibility(View.VISIBLE);
			// patrolCapture tells the capture result to feed the patrol flow, and the confirm
			// button stays disabled so a second capture cannot start.
			activity.patrolCapture = true;
			activity.findViewById(R.id.tv_confirm).setEnabled(false);
			if (activity.isLanMode) {
				PlayActivity.currentDeviceName = activity.lanDeviceName;
			} else {
				PlayActivity.currentDeviceName = SdkEngine.getInstance()
						.getNodeName(activity.deviceNodeId);
			}
			// Type 2 media path named after the current device; capturing stays true until cleared
			// elsewhere.
			PlayActivity.capturePath = AppUtils.buildMediaFilePath(2,
					PlayActivity.currentDeviceName, activity);
			SdkEngine.getInstance().localCaptureAsync(
					PlayActivity.capturePath);
			activity.capturing = true;
		}
	}
}
