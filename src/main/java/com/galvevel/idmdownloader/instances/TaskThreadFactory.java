/*
 * Names each new pool thread "AsyncTask #n", counting from 1. The atomic counter keeps the numbers
 * unique when threads are created concurrently.
 */
package com.galvevel.idmdownloader.instances;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCounter = new AtomicInteger(1);

	public Thread newThread(Runnable r) {
		return new Thread(r, "AsyncTask #"
				+ threadCounter.getAndIncrement());
	}
}
