/*
 * Wraps the paged owned-brands response; its converter returns the contained OwnBrandList, or,
 * when there is none, an empty one carrying the response's first-page flag, so callers never get
 * null.
 */
package com.brivazo.mine.brand;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.PageResultData;

public class MyBrandOwnData extends PageResultData<OwnBrandList> {

    public static class MySubscribeConverter implements Converter<MyBrandOwnData, OwnBrandList> {

        @Override
        public OwnBrandList convert(MyBrandOwnData from) {
            OwnBrandList result = from.getResult();
            if (result == null) {
                OwnBrandList o = new OwnBrandList();
                o.setFirstPage(from.isFirstPage());
                result = o;
            }
            return result;
        }

    }
}
