package com.syrovan.trafficstat;

/**
 * Turns cumulative byte counters into per-network deltas measured from the previous snapshot.
 */
public final class TrafficCounter
{
    private TrafficSnapshot last;
    private TrafficSnapshot mobile;
    private TrafficSnapshot wifi;

    public TrafficCounter()
    {
        last = null;
        mobile = null;
        wifi = null;
        this.mobile = new TrafficSnapshot();
        this.wifi = new TrafficSnapshot();
    }

    public final long getMobileTx() {
        return this.mobile != null ? this.mobile.getTx() : 0L;
    }

    /**
     * The first snapshot after a reset only sets the baseline. Later deltas are kept unless one
     * is negative; for example tx 1500 after 1000 adds 500.
     */
    public final void updateMobile(final TrafficSnapshot trafficSnapshot) {
        if (trafficSnapshot != null) {
            if (last != null) {
                final long txDelta = trafficSnapshot.getTx() - this.last.getTx();
                final long rxDelta = trafficSnapshot.getRx() - this.last.getRx();
                if (rxDelta >= 0L && txDelta >= 0L) {
                    // The delta is added to what the network already counted since the last flush.
                    this.mobile.setTx(this.mobile.getTx() + txDelta);
                    this.mobile.setRx(this.mobile.getRx() + rxDelta);
                }
            }
            // The baseline moves forward even when a negative delta is rejected.
            this.last = trafficSnapshot;
        }
    }

    public final long getMobileRx() {
        return (this.mobile != null) ? this.mobile.getRx() : 0;
    }

    public final void updateWifi(final TrafficSnapshot trafficSnapshot) {
        if (trafficSnapshot != null) {
            if (this.last != null) {
                final long txDelta = trafficSnapshot.getTx() - this.last.getTx();
                final long rxDelta = trafficSnapshot.getRx() - this.last.getRx();
                if (rxDelta >= 0L && txDelta >= 0L) {
                    this.wifi.setTx(this.wifi.getTx() + txDelta);
                    this.wifi.setRx(this.wifi.getRx() + rxDelta);
                }
            }
            this.last = trafficSnapshot;
        }
    }

    public final long getWifiTx() {
        return (this.wifi != null) ? this.wifi.getTx() : 0;
    }

    public final long getWifiRx() {
        return (this.wifi != null) ? this.wifi.getRx() : 0;
    }

    /**
     * Clears the totals and the baseline, so the next update records nothing.
     */
    public final void reset() {
        if (mobile != null) {
            mobile.setTx(0L);
            mobile.setRx(0L);
        }
        if (wifi != null) {
            wifi.setTx(0L);
            wifi.setRx(0L);
        }
        last = null;
    }
}
