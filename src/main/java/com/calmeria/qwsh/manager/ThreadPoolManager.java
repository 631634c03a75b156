package com.calmeria.qwsh.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs background work (database and preference writes) in order on one worker thread, so a
 * clear and a later save of the user cannot swap.
 */
public class ThreadPoolManager {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ThreadPoolManager");
            // A daemon thread does not keep the process alive, so a task still queued at exit may
            // never run.
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Tasks run one at a time in the order they were submitted.
     */
    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
