package com.syrovan.control;

final class NotifyOwnerSecondTask implements Runnable {
    final MessageDispatcher owner;

    NotifyOwnerSecondTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    /**
     * Only hands back to the owning dispatcher when run.
     */
    public void run() {
        MessageDispatcher.closeDevice(this.owner);
    }
}
