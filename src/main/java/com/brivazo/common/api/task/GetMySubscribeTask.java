/*
 * Builds a cached paged request, with token-expiry handling on, whose MySubscribeData response is
 * paged as SubscribeList. It takes no parameters.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.MySubscribeData;
import com.brivazo.common.data.result.SubscribeList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetMySubscribeTask extends GDPageRequestTask {

    @Override
    public PageRequest request() {
        IPageRequest<MySubscribeData> r = createGDPageRequest(
                "http://moguapp.brivazo.com/user/myFollow",
                MySubscribeData.class);
        r.setCache(true);
        // These two flags match the liked-articles task, and no request parameters follow.
        r.setHandleTokenExpire(true);

        PageRequestImpl<SubscribeList, SubscribeList, MySubscribeData> pageRequest = new PageRequestImpl<SubscribeList, SubscribeList, MySubscribeData>(
                r);
        return pageRequest;
    }
}
