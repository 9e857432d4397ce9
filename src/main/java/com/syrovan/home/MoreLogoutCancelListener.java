/*
 * Right button of the logout confirmation: closes the shared dialog without logging out or
 * changing any state.
 */
package com.syrovan.home;

import android.view.View;

final class MoreLogoutCancelListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreLogoutCancelListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.progressDialog.dismiss();
    }
}
