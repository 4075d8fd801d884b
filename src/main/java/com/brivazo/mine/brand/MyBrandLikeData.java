/*
 * Wraps the paged liked-brands response; its converter returns the contained LikeBrandList, or,
 * when there is none, an empty one carrying the response's first-page flag, so callers never get
 * null.
 */
package com.brivazo.mine.brand;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.PageResultData;

public class MyBrandLikeData extends PageResultData<LikeBrandList> {

    public static class MySubscribeConverter implements Converter<MyBrandLikeData, LikeBrandList> {

        @Override
        public LikeBrandList convert(MyBrandLikeData from) {
            LikeBrandList result = from.getResult();
            if (result == null) {
                LikeBrandList o = new LikeBrandList();
                o.setFirstPage(from.isFirstPage());
                result = o;
            }
            return result;
        }

    }
}
