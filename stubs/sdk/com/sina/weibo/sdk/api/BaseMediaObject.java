// Stand-in for the Sina Weibo SDK's message part (com.sina.weibo.sdk.api.BaseMediaObject).
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String actionUrl;
}
