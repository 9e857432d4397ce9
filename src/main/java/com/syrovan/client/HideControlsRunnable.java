/*
 * Hides the play controls when run by calling setControlsVisible(false), and it leaves the
 * controlsVisible flag as it was.
 */
package com.syrovan.client;

final class HideControlsRunnable implements Runnable {
    final PlayActivity activity;

    HideControlsRunnable(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.setControlsVisible(false);
    }
}
