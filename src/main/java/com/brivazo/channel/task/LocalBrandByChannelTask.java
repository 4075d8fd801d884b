/*
 * Reuses BrandByChannelTask unchanged except for the endpoint, which an instance initializer
 * replaces.
 */
package com.brivazo.channel.task;

public class LocalBrandByChannelTask extends BrandByChannelTask {
    {
        url = "https://api.shop.example/brand/localBrand";
    }
}
