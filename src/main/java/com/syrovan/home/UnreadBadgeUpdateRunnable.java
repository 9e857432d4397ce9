/*
 * Wraps MessageFragment.updateUnreadBadge in a Runnable so the badge refresh can be posted to a
 * handler.
 */
package com.syrovan.home;

final class UnreadBadgeUpdateRunnable implements Runnable {
    final MessageFragment fragment;

    UnreadBadgeUpdateRunnable(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

    @Override
    public final void run() {
        fragment.updateUnreadBadge();
    }

}
