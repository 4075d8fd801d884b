/*
 * Share content for the system share path. The constructor fixes target to
 * MGShareManager.SHARE_TARGET_SYSTEM, so callers give only the content plus the package to send to
 * and its display name.
 */
package com.brivazo.mgshare.sharestrategy.shareparams;

import com.brivazo.mgshare.MGShareManager;

/**
 * 通过系统 Intent 分享到指定应用 (packageName), appName 用于提示"未安装".
 */
public class SystemShareParams extends ShareParams {
    public String packageName;
    public String appName;

    public SystemShareParams(String title, String content, String subContent, String linkUrl, String imgUrl,
                             String packageName, String appName) {
        super(MGShareManager.SHARE_TARGET_SYSTEM, title, content, subContent, linkUrl, imgUrl);
        this.packageName = packageName;
        this.appName = appName;
    }
}
