/*
 * Callback with no result, run when a data load completes.
 */
package com.brivazo.channel.detail.model;

/**
 * DataSuccessListener 数据接口成功回调接口
 */
public interface DataSuccessListener {
    public void onSuccess();
}
