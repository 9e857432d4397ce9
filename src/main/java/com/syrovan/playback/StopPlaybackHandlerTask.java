/*
 * Quits the looper behind display.handler and interrupts handlerThread; handler is set only once
 * PlaybackHandlerThread has prepared its looper.
 */
package com.syrovan.playback;

final class StopPlaybackHandlerTask implements Runnable {
    final PlaybackDisplay display;

    StopPlaybackHandlerTask(PlaybackDisplay display) {
        this.display = display;
    }

    @Override
    public final void run() {
        display.handler.getLooper().quit();
        display.handlerThread.interrupt();
    }
}
