/*
 * Runs openVideo on the activity once PlayStartThread posts this task to the progress handler.
 */
package com.syrovan.client;

final class PlayStartCompleteTask implements Runnable {
    final PlayStartThread task;

    PlayStartCompleteTask(PlayStartThread task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.activity.openVideo();
    }
}
