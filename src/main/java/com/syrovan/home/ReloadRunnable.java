package com.syrovan.home;

/**
 * Posted form of updateUnreadBadge, for callers that need to run it later.
 */
final class ReloadRunnable implements Runnable {
    final MessageFragment fragment;

    ReloadRunnable(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

    @Override
    public final void run() {
        fragment.updateUnreadBadge();
    }

}
