package com.syrovan.client;

import com.syrovan.patrol.PatrolWebService;

final class CaptureSaveTask implements Runnable {
    final CaptureMessageHandler handler;

    CaptureSaveTask(CaptureMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Runs on its own thread. The result is posted to secondaryHandler, so views change only on
        // that handler's thread.
        boolean saved = PatrolWebService.addPatrolHistory(String.valueOf(this.handler.activity.shopId), PlayActivity.currentDeviceName, this.handler.activity.checkedPatrolIds, System.currentTimeMillis(), PlayActivity.encodeCapture(PlayActivity.capturePath));
        this.handler.activity.handlers.secondaryHandler.post(new CaptureSaveResultTask(this, saved));
    }
}
