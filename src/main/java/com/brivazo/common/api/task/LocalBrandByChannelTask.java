/*
 * Works like BrandByChannelTask but sets url to localBrand, after the superclass constructor has
 * run.
 */
package com.brivazo.common.api.task;

/**
 * 本地品牌接口
 */
public class LocalBrandByChannelTask extends BrandByChannelTask {
    
    public LocalBrandByChannelTask() {
        url = "http://api.shop.example/brand/localBrand";
    }
    
    
}
