/*
 * Cancel button of HistoryActivity's confirm dialog: it only closes the dialog and has no other
 * effect.
 */
package com.syrovan.setting;

import android.view.View;

final class HistoryCancelListener implements View.OnClickListener {
    final HistoryActivity activity;

    HistoryCancelListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
