package com.syrovan.trafficstat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for traffic, download and upgrade work; tasks run in queue order.
 */
public final class TrafficTaskExecutor
{
    private static TrafficTaskExecutor instance = null;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TrafficTaskExecutor()
    {
    }

    public static synchronized TrafficTaskExecutor getInstance()
    {
        if (instance == null)
        {
            instance = new TrafficTaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task)
    {
        executor.execute(task);
    }
}
