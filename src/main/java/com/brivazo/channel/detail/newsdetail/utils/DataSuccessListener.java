/*
 * Callback that the source loader invokes from its reading thread after content loads.
 */
package com.brivazo.channel.detail.newsdetail.utils;

public interface DataSuccessListener {

    /**
     * 数据加载成功回调
     */
    void onSuccess();
}
