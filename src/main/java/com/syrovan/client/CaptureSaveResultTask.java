/*
 * Applies the result of a patrol record upload to the play screen. It is posted through
 * secondaryHandler by CaptureSaveTask. It always hides the loading views and re-enables
 * tv_confirm. On success it clears every patrol item's selection, redraws the list, swaps the
 * panel for the patrol button and sets PatrolFragment.needReload. On failure it only shows a fixed
 * toast.
 */
package com.syrovan.client;

import android.view.View;

import com.deshengzhineng.client.R;
import com.syrovan.home.PatrolFragment;
import com.syrovan.patrol.PatrolType;

import java.util.Iterator;

final class CaptureSaveResultTask implements Runnable {
    final CaptureSaveTask owner;
    final boolean success;

    CaptureSaveResultTask(CaptureSaveTask owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public final void run() {
        this.owner.handler.activity.loadingView.setVisibility(View.GONE);
        this.owner.handler.activity.loadingText.setVisibility(View.GONE);
        this.owner.handler.activity.findViewById(R.id.tv_confirm).setEnabled(true);
        if (this.success) {
            this.owner.handler.activity.toaster.showToast(this.owner.handler.activity, "\u4fdd\u5b58\u5de1\u5e97\u8bb0\u5f55\u6210\u529f");
            // The selections live on the shared list from PatrolFragment.getPatrolItems, so
            // notifyDataSetChanged must follow for the panel to show them cleared.
            Iterator iterator = PatrolFragment.getPatrolItems().iterator();
            while (iterator.hasNext())
                ((PatrolType) iterator.next()).selected = false;

            this.owner.handler.activity.patrolAdapter.notifyDataSetChanged();
            this.owner.handler.activity.patrolPanel.setVisibility(View.GONE);
            this.owner.handler.activity.patrolButton.setVisibility(View.VISIBLE);
            // The flag is set only on success, so a failed save leaves needReload as it was.
            PatrolFragment.needReload = true;
        } else {
            this.owner.handler.activity.toaster.showToast(this.owner.handler.activity, "\u4fdd\u5b58\u5de1\u5e97\u8bb0\u5f55\u5931\u8d25");
        }
    }
}
