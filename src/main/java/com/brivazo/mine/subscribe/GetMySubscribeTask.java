/*
 * Builds the paged request for the user's followed list: a request typed to MySubscribeData, with
 * caching and token-expiry handling switched on, wrapped in a PageRequestImpl.
 */
package com.brivazo.mine.subscribe;

import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetMySubscribeTask extends GDPageRequestTask {
    @Override
    public PageRequest request() {
        IPageRequest<MySubscribeData> r = createGDPageRequest("http://api.shopapp.example/user/myFollow", MySubscribeData.class);
        r.setCache(true);
        r.setHandleTokenExpire(true);
        PageRequestImpl<SubscribeList, SubscribeList, MySubscribeData> pageRequest= new PageRequestImpl<>(r);
        return pageRequest;
    }
}
