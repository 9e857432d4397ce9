/*
 * Counts this app's traffic per network access and saves it per day. start primes the counter
 * through the receiver, registers for connectivity broadcasts and creates the repository, so it
 * must run before flush or stop. Each reading charges the bytes since the previous one to the
 * access that was active. flush writes the totals through TrafficRepository and then starts
 * counting afresh.
 */
package com.syrovan.trafficstat;

import android.content.IntentFilter;

import com.syrovan.control.AppUtils;
import com.syrovan.app.YunApplication;

import java.util.concurrent.locks.ReentrantLock;

public final class TrafficMonitor implements TrafficListener
{
    private static TrafficMonitor instance = null;
    private static ReentrantLock lock = new ReentrantLock();
    private ConnectionChangeReceiver receiver;
    private TrafficCounter counter;
    private TrafficRepository repository;
    private String lastAccess;
    private int uid;

    private TrafficMonitor()
    {
        this.receiver = null;
        this.counter = new TrafficCounter();
        this.lastAccess = "";
        this.uid = 0;
    }

    /**
     * Only the exact name "Wi-Fi" goes to the Wi-Fi totals; every other non-empty name counts as
     * mobile. A null snapshot or an empty name records nothing.
     */
    private void recordTraffic(final String access, final TrafficSnapshot trafficSnapshot) {
        if (trafficSnapshot != null && !AppUtils.isEmpty(access)) {
            if (access.equals("Wi-Fi")) {
                counter.updateWifi(trafficSnapshot);
                return;
            }
            counter.updateMobile(trafficSnapshot);
        }
    }

    public static TrafficMonitor getInstance() {
        if (instance == null) {
            lock.lock();
            try {
                if (instance == null) {
                    instance = new TrafficMonitor();
                }
            }
            finally {
                lock.unlock();
            }
        }
        return instance;
    }

    public final void start() {
        final int uid = YunApplication.appContext.getApplicationInfo().uid;
        getInstance().uid = uid;
        final IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new ConnectionChangeReceiver();
        receiver.addListener(getInstance());
        receiver.notifyListeners(YunApplication.appContext);
        YunApplication.appContext.registerReceiver(receiver, intentFilter);
        repository = new TrafficRepository();
    }

    /**
     * Bytes since the previous reading belong to the access that was active until now, so
     * lastAccess is charged when set. Only on the first call, when the reading merely sets the
     * baseline, is the new access used.
     */
    @Override
    public final void onAccessChanged(String access) {
        final TrafficSnapshot snapshot = TrafficStatsReader.getSnapshot(uid);
        if (snapshot != null) {
            if (!AppUtils.isEmpty(lastAccess)) {
                recordTraffic(lastAccess, snapshot);
            }
            else {
                recordTraffic(access, snapshot);
            }
        }
        lastAccess = access;
    }

    public final void flush() {
        final TrafficSnapshot snapshot = TrafficStatsReader.getSnapshot(uid);
        recordTraffic(this.lastAccess, snapshot);
        final TrafficRecord trafficRecord = new TrafficRecord();
        trafficRecord.mobileRx = getInstance().counter.getMobileTx();
        trafficRecord.mobileTx = getInstance().counter.getMobileRx();
        trafficRecord.wifiRx = getInstance().counter.getWifiTx();
        trafficRecord.wifiTx = getInstance().counter.getWifiRx();
        // The day key is today's local midnight, so all flushes on one day land in one row.
        trafficRecord.day = DateUtil.getDayStart();
        // Retry the save a few times; on success start counting afresh
        for (int n = 0; n < TrafficDatabase.version; n++) {
            if (repository.save(trafficRecord)) {
                // After a save the counter is cleared and immediately given a fresh baseline, so
                // the bytes just saved are not counted again.
                counter.reset();
                recordTraffic(lastAccess, TrafficStatsReader.getSnapshot(uid));
                break;
            }
        }
    }

    public final void stop() {
        flush();
        if (receiver != null) {
            YunApplication.appContext.unregisterReceiver(receiver);
        }
        instance = null;
    }
}
