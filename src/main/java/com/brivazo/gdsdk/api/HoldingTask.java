/*
 * Holds tasks until the user logs in. The first held task registers this object with EventManager.
 * The first login event runs every held task once and unregisters it.
 */
package com.brivazo.gdsdk.api;

import com.brivazo.gdsdk.feature.commonevent.EventManager;
import com.brivazo.gdusermanager.user.ILoginTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps tasks that need a login and runs each once when the user logs in.
 */
public class HoldingTask implements ILoginTarget {

    private final List<IModel> mTasks = new ArrayList<>();

    public void holdTask(IModel task) {
        if (mTasks.isEmpty()) {
            EventManager.getInstance().register(this);
        }
        mTasks.add(task);
    }

    @Override
    public void onLogin(boolean isLogin) {
        // A logout event leaves the tasks held.
        if (isLogin) {
            // Copied and cleared before running, so a task that holds itself again lands in a
            // fresh list and registers again.
            List<IModel> tasks = new ArrayList<>(mTasks);
            onDestory();
            for (IModel task : tasks) {
                task.request();
            }
        }
    }

    public void onDestory() {
        if (!mTasks.isEmpty()) {
            mTasks.clear();
            EventManager.getInstance().unRegister(this);
        }
    }
}
