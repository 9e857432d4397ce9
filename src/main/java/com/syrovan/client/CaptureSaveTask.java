package com.syrovan.client;

import com.syrovan.patrol.PatrolWebService;

final class CaptureSaveTask implements Runnable {
    final CaptureMessageHandler handler;

    CaptureSaveTask(CaptureMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Runs on its own thread. The result is posted to captureHandler, so views change only on
        // that handler's thread.
        boolean saved = PatrolWebService.addPatrolHistory(String.valueOf(this.handler.activity.shopId), this.handler.activity.patrolItems, this.handler.activity.patrolNote, System.currentTimeMillis(), PlayActivity.encodeCapture(PlayActivity.capturePath));
        this.handler.activity.handlers.captureHandler.post(new CaptureSaveResultTask(this, saved));
    }
}
