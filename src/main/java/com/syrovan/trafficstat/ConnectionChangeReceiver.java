/*
 * Turns connectivity broadcasts into onAccessChanged calls on registered TrafficListeners, passing
 * the first element of the pair from AppUtils.getNetworkTypeInfo. The pair last reported is kept
 * in accessInfo, which both entry points share. notifyListeners reports the current state
 * unconditionally and stores it. onReceive reports only when the type or subtype differs from the
 * stored pair.
 */
package com.syrovan.trafficstat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syrovan.control.AppUtils;

import java.util.Iterator;
import java.util.Vector;

public class ConnectionChangeReceiver extends BroadcastReceiver
{
    private Vector listeners = new Vector();

    private String[] accessInfo = null;

    /**
     * Ignores null and listeners already present (matched by equals), and returns this so
     * registrations can be chained.
     */
    public final ConnectionChangeReceiver addListener(TrafficListener listener) {
        if (listener != null) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
        return this;
    }

    public final void notifyListeners(final Context context) {
        if (context != null) {
            accessInfo = AppUtils.getNetworkTypeInfo(context);
            if (accessInfo != null) {
                final Iterator iterator = this.listeners.iterator();
                while (iterator.hasNext()) {
                    ((TrafficListener)iterator.next()).onAccessChanged(accessInfo[0]);
                }
            }
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context != null) {
            // When no network is available the broadcast is dropped and accessInfo is kept, so
            // reconnecting later to the same type and subtype notifies no one.
            if (AppUtils.isNetworkAvailable(context)) {
                final String[] networkTypeInfo = AppUtils.getNetworkTypeInfo(context);
                if (networkTypeInfo != null) {
                    // Ignore broadcasts that do not change the access type or subtype
                    if (this.accessInfo != null && this.accessInfo[0].equals(networkTypeInfo[0]) && this.accessInfo[1].equals(networkTypeInfo[1]))
                        return;
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Access:");
                    sb.append(networkTypeInfo[0]);
                    sb.append("  Access_SubType:");
                    sb.append(networkTypeInfo[1]);
                    Log.i("onConnectionChange", sb.toString());
                    Iterator iterator = this.listeners.iterator();
                    while (iterator.hasNext()) {
                        ((TrafficListener)iterator.next()).onAccessChanged(networkTypeInfo[0]);
                    }
                    // Stored only after every listener has run, so the next broadcast is compared
                    // with what was last reported.
                    accessInfo = networkTypeInfo;
                }
            }
        }
    }
}
