/*
 * Hands out one shared cached thread pool, created on the first call to getExecutor and returned
 * on later calls; it makes threads as tasks need them and reuses idle ones.
 */
package com.valnorix.app.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

    private static ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
