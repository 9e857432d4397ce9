/*
 * Cancel button handler for MainActivity's exit dialog: it only dismisses exitDialog, so the
 * activity keeps running.
 */
package com.syrovan.home;

import android.view.View;

final class ExitCancelClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExitCancelClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.exitDialog.dismiss();
    }
}
