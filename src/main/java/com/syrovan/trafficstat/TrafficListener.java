/*
 * Callback for a change of network access, receiving the access name.
 */
package com.syrovan.trafficstat;

public interface TrafficListener
{
    void onAccessChanged(String access_name);
}
