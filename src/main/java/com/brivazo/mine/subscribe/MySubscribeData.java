/*
 * Wraps a paged response whose result is a SubscribeList; its converter returns that result, or,
 * when it is null, an empty SubscribeList carrying the response's first-page flag.
 */
package com.brivazo.mine.subscribe;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.PageResultData;

public class MySubscribeData extends PageResultData<SubscribeList> {
    public static class MySubscribeConverter implements Converter<MySubscribeData, SubscribeList> {

        @Override
        public SubscribeList convert(MySubscribeData data) {
            SubscribeList result = data.getResult();

            if(result == null){
                SubscribeList o = new SubscribeList();
                o.setFirstPage(data.isFirstPage());
                result = o;
            }
            return result;
        }
    }
}
