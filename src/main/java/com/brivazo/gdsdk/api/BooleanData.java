/*
 * A Gson model for answers whose result holds one boolean, with a converter that turns it into a
 * Boolean.
 */
package com.brivazo.gdsdk.api;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.ResultData;

/**
 * An answer whose result is {"data":true|false}.
 */
public class BooleanData extends ResultData<BooleanData.BooleanResult> {

    public static class BooleanResult {
        /**
         * Defaults to true, so success holds unless something sets data to false.
         */
        boolean data = true;

        public boolean isSuccess() {
            return data;
        }

        public static class BooleanConverter implements Converter<BooleanResult, Boolean> {
            @Override
            public Boolean convert(BooleanResult result) {
                // A missing result counts as false, unlike a missing data field, which stays true.
                return result != null && result.isSuccess();
            }
        }
    }
}
