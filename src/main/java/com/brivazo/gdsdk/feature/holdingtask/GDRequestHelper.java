/*
 * Runs a request at once when the user is logged in. Otherwise it parks the request in the view's
 * HoldingTask and posts a FeatureLoginEvent to ask for a login popup. The result tells whether the
 * request was started immediately.
 */
package com.brivazo.gdsdk.feature.holdingtask;

import android.app.Activity;

import com.brivazo.gdsdk.api.HoldingTask;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.feature.commonevent.FeatureLoginEvent;
import com.brivazo.gdusermanager.user.GDUserManager;

public class GDRequestHelper {

    public static boolean startTaskWithCheckLogin(IHoldTaskView holdTaskView, IModel task,
            Activity activity) {
        // Uses 5 as the default popup type.
        return startTaskWithCheckLogin(holdTaskView, task, activity, 5);
    }

    public static boolean startTaskWithCheckLogin(IHoldTaskView holdTaskView, IModel task,
            Activity activity, int loginPopType) {
        boolean result = false;
        if (GDUserManager.getInstance().isLogin()) {
            task.request();
            result = true;
        } else {
            HoldingTask holdingTask = holdTaskView.getHoldingTask();
            // With no HoldingTask, the task is neither held nor is a popup requested, and false is
            // still returned.
            if (holdingTask != null) {
                // hold
                holdingTask.holdTask(task);
                // login
                FeatureLoginEvent.post(loginPopType);
            }
        }
        return result;
    }
}
