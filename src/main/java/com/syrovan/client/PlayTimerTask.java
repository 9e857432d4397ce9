/*
 * On each tick, sends message 310, which PlayUiHandler answers by calling countDownControls, so
 * the timer thread itself changes no views.
 */
package com.syrovan.client;

import java.util.TimerTask;

final class PlayTimerTask extends TimerTask {
    final PlayActivity activity;

    PlayTimerTask(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressUpdater.handler.sendEmptyMessage(310);
    }
}
