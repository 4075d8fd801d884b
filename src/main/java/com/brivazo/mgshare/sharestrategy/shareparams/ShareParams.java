/*
 * Carries the content of one share in public mutable fields that only the constructor sets. Target
 * picks the channel, and any field may be null since nothing here checks them.
 */
package com.brivazo.mgshare.sharestrategy.shareparams;

/**
 * 一次分享的内容. target 是分享目标 (MGShareManager.SHARE_TARGET_*), 各策略按它选择渠道.
 */
public class ShareParams {
    public String target;
    public String title;
    public String content;
    public String subContent;
    public String linkUrl;
    public String imgUrl;

    public ShareParams(String target, String title, String content, String subContent, String linkUrl, String imgUrl) {
        this.target = target;
        this.title = title;
        this.content = content;
        this.subContent = subContent;
        this.linkUrl = linkUrl;
        this.imgUrl = imgUrl;
    }
}
