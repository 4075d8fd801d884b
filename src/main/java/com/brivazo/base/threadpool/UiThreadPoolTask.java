package com.brivazo.base.threadpool;

import com.brivazo.base.handler.CommonHandler;

/**
 * ThreadPool Task may call UiThread to update UI
 */
public abstract class UiThreadPoolTask extends ThreadPoolTask {

    
    private static final String TAG = "ThreadPoolTask";
    
    /** Handler to call UI Thread to update UI*/ 
    private CommonHandler mHandler;
    
    /**Time that delay to run in UI Thread**/
    private long mDelayRunningTime;
    
    public UiThreadPoolTask(Runnable runnable,CommonHandler handler) {
        super(runnable,true);
        this.mHandler = handler;
        mDelayRunningTime = 0;
    }
    
    public UiThreadPoolTask(Runnable runnable, int priority,CommonHandler handler) {
        super(runnable, true,priority);
        this.mHandler = handler;
        mDelayRunningTime = 0;
    }

    /**
     * Set delay time for UI thread running
     * 
     * @param time
     */
    public void setDelayRunningTime(long time) {
        // Read when run() posts the UI step, so it must be set before the task runs.
        mDelayRunningTime = time;
    }
    
    @Override
    public void run() {
        // Background work runs first. performUi is posted only after it returns, delayed by
        // mDelayRunningTime ms (0 unless set).
        super.run();
        // With a null handler, performUi is never called.
        if(mHandler != null){
            mHandler.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    performUi();
                }
            }, mDelayRunningTime);
        }
    }

    /**
     * This method will running in UI Thread
     */
    protected abstract void performUi();
}
