/*
 * Background thread whose Handler is created in onLooperPrepared, bound to this thread's looper,
 * and stored in display.handler, so that field is unset until the thread starts.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.HandlerThread;

final class PlaybackHandlerThread extends HandlerThread {
    final PlaybackDisplay display;

    PlaybackHandlerThread(PlaybackDisplay display, String name) {
        super(name);
        this.display = display;
    }

    @Override
    protected final void onLooperPrepared() {
        super.onLooperPrepared();
        display.handler = new Handler();
    }
}
