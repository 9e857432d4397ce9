package com.syrovan.trafficstat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for traffic, download and upgrade work. More than one thread: the download
 * retry (ContinueDownloadTask) keeps its thread until the download succeeds.
 */
public final class TrafficTaskExecutor
{
    private static TrafficTaskExecutor instance = null;
    /**
     * A cached pool adds a thread when all are busy, so a long retry never holds up other tasks.
     * Idle threads are reused.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private TrafficTaskExecutor()
    {
    }

    /**
     * synchronized, so two first callers cannot create two pools.
     */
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
