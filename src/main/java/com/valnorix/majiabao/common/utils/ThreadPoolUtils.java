/*
 * Lazily creates a cached thread pool on the first getInstant call, keeps it in a static field,
 * and returns that stored pool to later callers.
 */
package com.valnorix.majiabao.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

	private static ExecutorService cachedThreadPool;

	private ThreadPoolUtils() {

	}

	public static ExecutorService getInstant() {
		if (cachedThreadPool == null) {
			cachedThreadPool = Executors.newCachedThreadPool();
		}
		return cachedThreadPool;
	}

}
