// Stand-in for the Sina Weibo SDK's single-part message (com.sina.weibo.sdk.api.WeiboMessage).
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
