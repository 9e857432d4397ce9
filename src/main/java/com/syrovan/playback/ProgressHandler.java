/*
 * Handles code 165, sent by ProgressUpdateRunnable on each tick, moving the seek bar and time
 * label to the current position and closing the display once playback reaches its end. The local
 * branch treats startOffset as a share out of 100 of totalLength, while the remote branch reads
 * positionMillis and works in whole seconds.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.Message;

import com.syrovan.control.SdkEngine;

final class ProgressHandler extends Handler {
    final PlaybackDisplay display;

    ProgressHandler(PlaybackDisplay display) {
        this.display = display;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 165:
                if (SdkEngine.getInstance().getSession().getPlaybackInfo().isLocal) {
                    // startOffset is scaled by totalLength over 100 and clamped between 0 and
                    // totalLength; for example, 50 with a length of 60000 gives 30000.
                    final int curTimeSeconds = Math.max(0, Math.min(display.startOffset * display.totalLength / 100, display.totalLength));
                    display.seekBar.setProgress(curTimeSeconds);
                    display.displayTimeText.setText(PlaybackDisplay.formatTime(curTimeSeconds));
                    // 放完了
                    if (PlaybackDisplay.formatTime(display.startOffset * display.totalLength / 100).equals(PlaybackDisplay.formatTime(display.totalLength)) ||
                            curTimeSeconds >= display.totalLength - 1000) {
                        // Reached when the formatted position equals the formatted length or lies
                        // within 1000 of it; for example length 60000 and startOffset 99 give
                        // 59400, past 59000.
                        display.finish();
                    }
                } else {
                    // positionMillis is cut to whole seconds and clamped to 0 through totalLength;
                    // for example 12345 gives 12.
                    int curTimeSeconds = Math.max(0, Math.min((int) (display.positionMillis / 1000), display.totalLength));
                    display.seekBar.setProgress(curTimeSeconds);
                    // Turned back into milliseconds for formatTime, matching how
                    // PlaybackStateHandler formats the remote length.
                    display.displayTimeText.setText(PlaybackDisplay.formatTime(curTimeSeconds * 1000));

                    // Equal formatted strings mean the end was reached; otherwise the display
                    // still closes once within one second of the length.
                    if (!PlaybackDisplay.formatTime(display.positionMillis).equals(PlaybackDisplay.formatTime(display.totalLength * 1000))) {

                        if (curTimeSeconds >= display.totalLength - 1) {

                            display.finish();
                        }

                    } else {
                        display.finish();
                    }
                }
                break;
        }
    }
}
