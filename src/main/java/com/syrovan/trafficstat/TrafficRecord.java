/*
 * Holds four byte totals and the day key they belong to.
 */
package com.syrovan.trafficstat;

public final class TrafficRecord
{
    public long mobileRx;
    public long mobileTx;
    public long wifiRx;
    public long wifiTx;

    public long day;
}
