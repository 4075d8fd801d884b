// Stand-in for the Sina Weibo SDK's share error (com.sina.weibo.sdk.exception.WeiboShareException).
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends WeiboException {
}
