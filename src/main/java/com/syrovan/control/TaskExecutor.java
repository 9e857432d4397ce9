/*
 * Queues tasks onto one shared worker thread so they run one at a time in the order submitted.
 * getInstance must be called once before the static execute or shutdown, because only the
 * constructor creates the first executor.
 */
package com.syrovan.control;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single thread scheduled executor.
 *
 */
public final class TaskExecutor
{
	private static TaskExecutor instance = null;
	private static ExecutorService executor = null;
	
	private TaskExecutor()
	{
		executor = Executors.newSingleThreadScheduledExecutor();
	}
	
	public static synchronized TaskExecutor getInstance()
	{
		if (null == instance)
		{
			instance = new TaskExecutor();
		}
		
		return instance;
	}
	
	/**
	 * Runs the task, recreating the executor if it was shut down.
	 */
	public static void execute(Runnable task)
	{
		if (executor.isShutdown())
		{
			executor = Executors.newSingleThreadScheduledExecutor();
		}

		// A null task is dropped without error.
		if (null != task)
		{
			executor.execute(task);
		}
	}
	
	public static void shutdown()
	{
		if (! executor.isShutdown())
		{
			executor.shutdown();
		}
	}
}
