package com.brivazo.biz.push;

import com.brivazo.biz.push.model.PushExtraMessage;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 拉取消息条数任务
 *
 */
public class GetMessageCountsTask extends GDRequestTask {
    public static class MessageCountResult extends ResultData<PushExtraMessage> {

    }

    private boolean needNotice;
    private Callback<PushExtraMessage> callback;

    public void setCallback(Callback<PushExtraMessage> callback) {
        this.callback = callback;
    }

    public void setNeedNotice(boolean needNotice) {
        this.needNotice = needNotice;
    }

    /**
     * Sends the request right away and returns its handle. needNotice adds "needNotice=1", and the
     * parameter is left out otherwise.
     */
    public IRequest request() {
        IRequest request = createGDRequest("https://api.shopapp.example/notify/getPushMsg", MessageCountResult.class, callback, null, false);

        if (needNotice) {
            request.setParam("needNotice", "1");
        }
        request.request();
        return request;
    }
}
