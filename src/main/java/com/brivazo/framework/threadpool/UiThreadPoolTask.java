/*
 * Runs a Runnable through the ThreadPoolTask base and then hands a UI step to a Handler. run calls
 * the inherited run first, and only after it returns posts performUi to the handler, so performUi
 * executes on the thread that owns the handler's looper.
 */
package com.brivazo.framework.threadpool;

import android.os.Handler;

/**
 *
 *  一个用于表示UI线程工作的任务类.
 *  继承{@link UiThreadPoolTask}并实现{@link #performUi()}方法来响应UI处理逻辑.
 */
abstract public class UiThreadPoolTask extends ThreadPoolTask{
    private static final String TAG = "ThreadPoolTask";
    private Handler mHandler;

    private long mDelayRunningTime;

    public UiThreadPoolTask(Runnable r, Handler handler) {
        super(r, true);
        this.mHandler = handler;
        mDelayRunningTime = 0;
    }

    public UiThreadPoolTask(Runnable r, int runPiority, Handler handler) {
        super(r, true, runPiority);
        this.mHandler = handler;
        mDelayRunningTime = 0;
    }

    /**
     * Delay in milliseconds passed to postDelayed; 0, the constructor default, posts without
     * waiting.
     */
    public void setDelayRunningTime(long delayRunningTime){
        this.mDelayRunningTime = delayRunningTime;
    }


    @Override
    public void run() {
        super.run();
        // With a null handler, performUi is never called.
        if (mHandler != null)
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    performUi();
                }
            }, mDelayRunningTime);
    }

    abstract protected void performUi();
}
