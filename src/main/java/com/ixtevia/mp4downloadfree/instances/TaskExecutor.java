package com.ixtevia.mp4downloadfree.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	// Sets the amount of time an idle thread will wait for a task before
	// terminating
	private static final int KEEP_ALIVE_TIME = 1;
	// Sets the Time Unit to seconds
	private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
	// Sets the core threadpool size to 5
	private static final int CORE_POOL_SIZE = 5;
	// Sets the maximum threadpool size to 128
	private static final int MAXIMUM_POOL_SIZE = 128;

	private static final BlockingQueue WORK_QUEUE = new LinkedBlockingQueue<Runnable>(
			10);
	private static final ThreadFactory THREAD_FACTORY = new TaskThreadFactory();
	private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;
	static {
		THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
				MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_TIME_UNIT,
				WORK_QUEUE, THREAD_FACTORY);
	}

	@SuppressLint("NewApi")
	public static AsyncTask executeTask(AsyncTask downTask, Object... params) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			downTask.executeOnExecutor(THREAD_POOL_EXECUTOR, params);
		} else {
			downTask.execute(params);
		}
		return downTask;
	}

}
