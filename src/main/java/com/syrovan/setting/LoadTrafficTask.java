/*
 * Job run on TrafficTaskExecutor that flushes TrafficMonitor and then posts three messages to
 * TrafficStatActivity's handler. Message 100 carries queryTraffic(1) for the day view, 101 carries
 * queryTraffic(2) for the week view and 102 carries queryTraffic(3) for the month view.
 */
package com.syrovan.setting;

import android.os.Message;

import com.syrovan.trafficstat.TrafficMonitor;

final class LoadTrafficTask implements Runnable
{
    final TrafficStatActivity activity;
    
    LoadTrafficTask(TrafficStatActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        // 刷新流量
        TrafficMonitor.getInstance().flush();
        
        // Each send needs its own obtainMessage, because a Message that has been sent must not be
        // reused.
        Message dayMessage = activity.handler.obtainMessage();
        dayMessage.what = 100;
        dayMessage.obj = activity.trafficStats.queryTraffic(1);
        activity.handler.sendMessage(dayMessage);
        
        Message weekMessage = activity.handler.obtainMessage();
        weekMessage.what = 101;
        weekMessage.obj = activity.trafficStats.queryTraffic(2);
        activity.handler.sendMessage(weekMessage);
        
        Message monthMessage = activity.handler.obtainMessage();
        monthMessage.what = 102;
        monthMessage.obj = activity.trafficStats.queryTraffic(3);
        activity.handler.sendMessage(monthMessage);
    }
}
