/*
 * Runnable that forwards to MessageDispatcher.releaseTreeAndDisconnect, passing the dispatcher
 * that created it.
 */
package com.syrovan.control;

final class ReleaseTreeAndDisconnectTask implements Runnable {
    final MessageDispatcher owner;

    ReleaseTreeAndDisconnectTask(MessageDispatcher owner) {
        this.owner = owner;
    }

    public void run() {
        MessageDispatcher.releaseTreeAndDisconnect(this.owner);
    }
}
