/*
 * Reads the Wi-Fi DHCP info anew on each call and turns its int addresses into dotted text.
 */
package com.syrovan.utility;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

/**
 * The Wi-Fi network's address, gateway and mask, as dotted text, for the LAN search.
 */
public class NetworkInfoProvider {
    private final WifiManager wifiManager;

    public NetworkInfoProvider(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public String getIpAddress() {
        return toText(dhcp().ipAddress);
    }

    public String getGateway() {
        return toText(dhcp().gateway);
    }

    public String getMask() {
        return toText(dhcp().netmask);
    }

    private DhcpInfo dhcp() {
        DhcpInfo info = wifiManager.getDhcpInfo();
        // Without DHCP info, an empty object is used; its zero fields come out as 0.0.0.0.
        return info != null ? info : new DhcpInfo();
    }

    private static String toText(int address) {
        // The first octet is in the low byte: 0x0101A8C0 gives 192.168.1.1.
        return (address & 0xff) + "." + ((address >> 8) & 0xff) + "." + ((address >> 16) & 0xff) + "." + ((address >> 24) & 0xff);
    }
}
