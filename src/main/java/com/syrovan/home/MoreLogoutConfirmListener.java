/*
 * Yes button of the logout confirmation; it hands off to MoreFragment.logout, which clears
 * auto-login and returns to login.
 */
package com.syrovan.home;

import android.view.View;

final class MoreLogoutConfirmListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreLogoutConfirmListener(final MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.logout();
    }
}
