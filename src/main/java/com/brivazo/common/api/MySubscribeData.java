/*
 * Paged response wrapper for subscription lists, plus a converter that unwraps the result and
 * never hands back null.
 */
package com.brivazo.common.api;

import com.brivazo.common.data.result.SubscribeList;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.PageResultData;

/**
 * 我的订阅的接口返回的数据结构
 */
public class MySubscribeData extends PageResultData<SubscribeList>{
    public static class MySubscribeConverter implements Converter<MySubscribeData,SubscribeList>{
        @Override
        public SubscribeList convert(MySubscribeData from) {
            SubscribeList subscribeList = from.getResult();
            // A missing result becomes an empty SubscribeList carrying the page's first-page flag,
            // so callers always get a list they can show.
            if (subscribeList == null) {
                subscribeList = new SubscribeList();
                subscribeList.setFirstPage(from.isFirstPage());
            }
            return subscribeList;
        }
    }
}
