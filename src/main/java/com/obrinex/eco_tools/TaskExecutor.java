package com.obrinex.eco_tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs short background tasks on a shared pool of threads. */
public class TaskExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
