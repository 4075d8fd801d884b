// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase); getType 1 is an auth answer.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
