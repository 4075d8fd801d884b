/*
 * Sends a request only when a user is logged in. Otherwise it parks the task with the activity's
 * HoldingTask and shows a login tip popup anchored to the activity's decor view.
 */
package com.brivazo.framework.utils;

import com.brivazo.base.GDBaseActivity;
import com.brivazo.gdsdk.api.HoldingTask;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.login.GDLoginTipPopWindow;
import com.brivazo.gdusermanager.user.GDUserManager;

public class GDRequestHelper {

    /**
     * IModel -->你所需要请求的任务
     * 若请求任务之前需要登陆，启动该方法去检查是否登陆。
     * @param activity
     * @param task
     */
    public static boolean startTaskWithCheckLogin(GDBaseActivity activity,IModel task){
        boolean ret = false;
        if(GDUserManager.getInstance().isLogin()){
//            已登陆
            task.request();
            ret=true;
        }else{
//            尚未登陆
            HoldingTask holdingTask = activity.getHoldingTask();
            if(holdingTask != null){
                holdingTask.holdTask(task);
                GDLoginTipPopWindow popWindow = new GDLoginTipPopWindow(activity, 5);
                popWindow.showAtDefaultLocation(activity.getWindow().getDecorView());
            }
        }
        return ret;
    }
}
