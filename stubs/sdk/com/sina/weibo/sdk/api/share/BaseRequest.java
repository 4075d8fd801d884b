// Stand-in for the Sina Weibo SDK's request to the Weibo app (com.sina.weibo.sdk.api.share.BaseRequest).
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
