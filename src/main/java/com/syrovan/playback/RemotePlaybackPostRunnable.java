/*
 * Hides the display's progress helper; ProgressUpdateRunnable posts it whenever the remote current
 * time is above zero.
 */
package com.syrovan.playback;

final class RemotePlaybackPostRunnable implements Runnable {
    final ProgressUpdateRunnable task;

    RemotePlaybackPostRunnable(ProgressUpdateRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.display.playerHelper.hide();
    }
}
