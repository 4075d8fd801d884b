// Stand-in for the WeChat SDK's ShowMessageFromWX (com.tencent.mm.sdk.modelmsg): WeChat opening the app from a message.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class ShowMessageFromWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
    }
}
