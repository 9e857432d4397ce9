/*
 * Posts message 324 once a second for as long as the activity's recording flag is true. Clearing
 * that flag through messages 136, 233 or 236 ends the loop after the sleep in progress.
 */
package com.syrovan.client;

final class RecordTimeThread extends Thread {
    final PlayActivity activity;

    RecordTimeThread(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        super.run();
        // Refresh the record time once a second while recording
        while (this.activity.recording) {
            this.activity.progressUpdater.handler.sendEmptyMessage(324);

            // An interrupt only cuts one sleep short; the loop carries on while recording stays
            // true.
            try {
                sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
