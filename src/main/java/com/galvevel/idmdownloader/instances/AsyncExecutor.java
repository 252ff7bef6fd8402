/*
 * Runs AsyncTasks on a shared, bounded thread pool on Honeycomb and later, and on the platform
 * default on older versions.
 */
package com.galvevel.idmdownloader.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncExecutor {

	private static final int corePoolSize = 5;
	private static final int maximumPoolSize = 128;
	private static final int keepAliveSeconds = 1;
	private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
	/**
	 * The executor grows to 5 threads, then queues up to 10 tasks, then adds threads up to 128
	 * that end after 1 idle second. Any further submission is rejected with an exception.
	 */
	private static final BlockingQueue workQueue = new LinkedBlockingQueue<Runnable>(
			10);
	private static final ThreadFactory threadFactory = new TaskThreadFactory();
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
			corePoolSize, maximumPoolSize, keepAliveSeconds, keepAliveUnit,
			workQueue, threadFactory);

	@SuppressLint("NewApi")
	public static AsyncTask executeTask(AsyncTask task, Object... params) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// executeOnExecutor is unavailable before Honeycomb, so older devices fall back to
			// execute().
			task.executeOnExecutor(executor, params);
		} else {
			task.execute(params);
		}
		return task;
	}
}
