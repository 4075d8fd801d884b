/*
 * A lazily created singleton around one ThreadPoolExecutor with an unbounded queue. Tasks beyond
 * the running threads wait in the queue, so the maximum size never adds threads: only the core
 * size decides how many run at once. It starts with two threads, and enlargePoolSize raises that
 * count.
 */
package com.brivazo.base.threadpool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's background pool. Tasks run off the main thread; a UiThreadPoolTask posts its UI step
 * to its handler afterwards.
 */
public class ThreadManager {

    private static final int POOL_SIZE = 2;
    /**
     * Example: 8 processors give 16 threads, while 1 or 2 processors give the floor of 4.
     */
    private static final int ENLARGED_POOL_SIZE = Math.max(4, Runtime.getRuntime().availableProcessors() * 2);
    private static ThreadManager sInstance;

    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private ThreadManager() {
        // Idle threads, core ones included, end after 30 seconds, so an unused pool holds no
        // threads.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static synchronized ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    /** Called once at start-up, when the app's own work begins. */
    public void enlargePoolSize() {
        // The maximum is raised before the core so that core never exceeds maximum at any step,
        // which ThreadPoolExecutor requires.
        mExecutor.setMaximumPoolSize(ENLARGED_POOL_SIZE);
        mExecutor.setCorePoolSize(ENLARGED_POOL_SIZE);
    }

    public void addUiTask(Runnable task) {
        // Runs the runnable as given. Wrap it in a ThreadPoolTask to run it at background
        // priority.
        mExecutor.execute(task);
    }

    /**
     * Cancels the tasks added for owner. addUiTask takes no owner, so no task is bound to one and
     * there is nothing to cancel.
     */
    public void cancelAllTask(Object owner, boolean mayInterrupt) {
    }
}
