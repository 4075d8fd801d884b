/*
 * Wraps a Runnable so that the pool thread first sets its own Linux priority and then runs it. A
 * null runnable only sets the priority.
 */
package com.brivazo.base.threadpool;

import android.os.Process;

/**
 * A runnable for ThreadManager's pool; it runs at the given thread priority (background by default).
 */
public class ThreadPoolTask implements Runnable {

    private final Runnable mRunnable;
    private final int mPriority;

    public ThreadPoolTask(Runnable runnable, boolean isUiTask) {
        this(runnable, isUiTask, Process.THREAD_PRIORITY_BACKGROUND);
    }

    public ThreadPoolTask(Runnable runnable, boolean isUiTask, int priority) {
        mRunnable = runnable;
        mPriority = priority;
    }

    @Override
    public void run() {
        // The priority stays on the pool thread after this task ends, so later plain Runnables on
        // that thread run at it too.
        Process.setThreadPriority(mPriority);
        if (mRunnable != null) {
            mRunnable.run();
        }
    }
}
