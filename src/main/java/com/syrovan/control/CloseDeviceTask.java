/*
 * Runnable that forwards to MessageDispatcher.closeDevice, passing the dispatcher that created it.
 */
package com.syrovan.control;

final class CloseDeviceTask implements Runnable {
    final MessageDispatcher owner;

    CloseDeviceTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        MessageDispatcher.closeDevice(this.owner);
    }
}
