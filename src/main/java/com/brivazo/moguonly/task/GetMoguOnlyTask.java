/*
 * Builds a paged request to a fixed news endpoint with caching switched on, wraps it in a
 * PageRequestImpl whose two list types are both MoguOnlyResultData, and leaves its callback and
 * converter null. MoguOnlyResult only binds the generic page result to that list type so the
 * parser has a concrete class.
 */
package com.brivazo.moguonly.task;

import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;
import com.brivazo.moguonly.task.data.MoguOnlyResultData;

public class GetMoguOnlyTask extends GDPageRequestTask {

    @Override
    public PageRequest request() {
        IPageRequest<MoguOnlyResult> r = createGDPageRequest("http://app.shop.example/v2/news/sole", MoguOnlyResult.class);
        r.setCache(true);
        PageRequestImpl<MoguOnlyResultData, MoguOnlyResultData, MoguOnlyResult> impl = new PageRequestImpl<MoguOnlyResultData, MoguOnlyResultData, MoguOnlyResult>(r);
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }

    public static class MoguOnlyResult extends PageResultData<MoguOnlyResultData> {

    }
}
