/*
 * Runs submitted tasks on one process-wide cached pool, which reuses idle threads and makes new
 * ones as needed, so tasks may run in parallel and finish in any order.
 */
package com.dradanor.oplayerlib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One cached thread pool for the whole process.
 */
public class CachedThreadProxy {

    private static final CachedThreadProxy INSTANCE = new CachedThreadProxy();

    /**
     * Nothing here shuts the pool down, so its idle threads are reused for as long as the process
     * runs.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static CachedThreadProxy getInstance() {
        return INSTANCE;
    }

    public void executeTask(Runnable task) {
        executor.execute(task);
    }
}
