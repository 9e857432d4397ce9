/*
 * Hides the display's progress helper; ProgressUpdateRunnable posts it whenever local playback
 * reports a position above zero.
 */
package com.syrovan.playback;

final class LocalPlaybackPostRunnable implements Runnable {
    final ProgressUpdateRunnable task;

    LocalPlaybackPostRunnable(ProgressUpdateRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.display.playerHelper.hide();
    }
}
