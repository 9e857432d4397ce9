/*
 * Turns gestures on the video view into channel changes and tap actions. A horizontal fling of
 * more than 200 pixels, fast enough and made while no video switch is running, plays the next or
 * previous channel from channelNavigator. A single tap that passes the rapid-click guard is mapped
 * to a zone by getTapRegion and handled below. Every override shown returns true, except onScroll,
 * which returns the superclass result.
 */
package com.syrovan.client;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class PlaySimpleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PlayActivity activity;

    PlaySimpleGestureListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // switchingVideo is cleared by message 114, so flings are ignored until a running switch
        // completes.
        if (!this.activity.switchingVideo) {
            // dx is start minus end, so a positive value means the finger moved left. For example,
            // a start of 600 and an end of 350 give dx 250, which picks the next channel.
            float dx = start.getX() - end.getX();
            if (dx > 200.0F) {
                // The leftward test compares the absolute velocity with 500, while the rightward
                // test compares velocityX itself, so a rightward swipe needs a positive velocity
                // above 500.
                if (Math.abs(velocityX) > 500.0F) {
                    int nextChannel = SdkEngine.getInstance().getSession().channelNavigator.nextChannel();
                    // -1 from the navigator means there is no channel that way, and then nothing
                    // is played.
                    if (nextChannel != -1)
                        PlayActivity.playChannel(this.activity, nextChannel);

                }

            } else if (dx < -200.0F) {
                if (velocityX > 500.0F) {
                    int previousChannel = SdkEngine.getInstance().getSession().channelNavigator.previousChannel();
                    if (previousChannel != -1)
                        PlayActivity.playChannel(this.activity, previousChannel);

                }

            }
        }

        // Returning true whether or not a channel changed marks every fling as consumed.
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        return super.onScroll(start, end, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        if (!AppUtils.isRapidClick()) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Zones 1 to 4 go straight to handleTapRegion. Zone 5 flips controlsVisible and sends 312
            // so the UI handler applies it. Any other value does nothing.
            switch (PlayActivity.getTapRegion(this.activity, x, y)) {
                case 1:
                    PlayActivity.handleTapRegion(this.activity, 1);
                    break;
                case 2:
                    PlayActivity.handleTapRegion(this.activity, 2);
                    break;
                case 3:
                    PlayActivity.handleTapRegion(this.activity, 3);
                    break;
                case 4:
                    PlayActivity.handleTapRegion(this.activity, 4);
                    break;
                case 5:
                    // The new flag value is only applied when PlayUiHandler handles 312, not here.
                    if (this.activity.controlsVisible)
                        this.activity.controlsVisible = false;
                    else
                        this.activity.controlsVisible = true;
                    this.activity.progressUpdater.handler.sendEmptyMessage(312);
                    break;
            }
        }
        return true;
    }
}
