// Stand-in for the WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.modelmsg): a share request, and WeChat's answer
// to it (getType 2).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public int scene;
        public String transaction;
        public WXMediaMessage message;
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return 2;
        }
    }
}
