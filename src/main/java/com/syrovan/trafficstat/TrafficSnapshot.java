/*
 * Mutable pair of byte counts, rx and tx, both starting at 0; used for raw readings as well as
 * running totals.
 */
package com.syrovan.trafficstat;

public final class TrafficSnapshot
{
    private long rx;
    private long tx;

    public TrafficSnapshot()
    {
        this.rx = 0L;
        this.tx = 0L;
    }

    public final long getRx() {
        return rx;
    }

    public final void setRx(long rx) {
        this.rx = rx;
    }

    public final long getTx() {
        return tx;
    }

    public final void setTx(long tx) {
        this.tx = tx;
    }
}
