/*
 * Creates threads named "AsyncTask #1", "AsyncTask #2" and so on; the atomic counter keeps each
 * number distinct even when threads are created concurrently.
 */
package com.drasavik.appv6.instances;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncTask #" + this.threadNumber.getAndIncrement());
    }
}
