package com.syrovan.control;

final class NotifyOwnerFirstTask implements Runnable {
    final MessageDispatcher owner;

    NotifyOwnerFirstTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    /**
     * Only hands back to the owning dispatcher when run.
     */
    public void run() {
        MessageDispatcher.releaseTreeAndDisconnect(this.owner);
    }
}
