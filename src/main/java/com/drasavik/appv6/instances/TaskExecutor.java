/*
 * Runs AsyncTasks on one shared, bounded thread pool. Below Honeycomb, where executeOnExecutor
 * does not exist, it falls back to plain execute.
 */
package com.drasavik.appv6.instances;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_SECONDS = 1;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    /**
     * With 5 core threads and room for 10 queued tasks, concurrent tasks 6 to 15 wait in the
     * queue, and task 16 starts a sixth thread. Threads grow up to 128; once the pool and the
     * queue are both full, further tasks are rejected with RejectedExecutionException.
     */
    private static final BlockingQueue WORK_QUEUE = new LinkedBlockingQueue(10);
    private static final ThreadFactory THREAD_FACTORY = new NamedThreadFactory();
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(
        CORE_POOL_SIZE, 
        MAXIMUM_POOL_SIZE,
        KEEP_ALIVE_SECONDS, 
        KEEP_ALIVE_UNIT, 
        WORK_QUEUE, 
        THREAD_FACTORY
    );

    @SuppressLint("NewApi")
    public static AsyncTask executeTask(AsyncTask task, Object... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(EXECUTOR, params);
        } else {
            task.execute(params);
        }

        return task;
    }
}
