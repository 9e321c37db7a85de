/*
 * Runs each submitted task on one shared cached pool, which reuses idle threads and starts new
 * ones when none are free.
 */
package com.lorreno.common.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background network work.
 */
public class ThreadPool {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void submit(Runnable task) {
        executor.submit(task);
    }
}
