/*
 * Dialog button listener that only dismisses whichever dialog the fragment's dialog field holds at
 * click time.
 */
package com.syrovan.home;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final PatrolFragment fragment;

    CancelDialogListener(final PatrolFragment patrolFragment) {
        fragment = patrolFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        fragment.dialog.dismiss();
    }
}
