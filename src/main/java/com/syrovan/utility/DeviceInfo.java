package com.syrovan.utility;

/**
 * One row of the device tree: a group, a device or a channel node.
 */
public class DeviceInfo {
    public int nodeId;
    /** 1 IPC, 2 DVS, 3 group, 4 channel. */
    public int nodeType;
    public String nodeName;
    public String deviceSn;
    public boolean online;
    public int iconRes;
    public int onlineCount;
    /**
     * Nothing here keeps onlineCount at or below totalCount.
     */
    public int totalCount;
}
