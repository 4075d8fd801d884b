/*
 * Response whose result wraps one string, which ResultConverter returns unchanged as the
 * callback's value.
 */
package com.brivazo.login.data;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.ResultData;

public class PhoneCodeData extends ResultData<PhoneCodeData.PhoneCodeResult> {
    public static class PhoneCodeResult {
        String data;

        public static class ResultConverter implements Converter<PhoneCodeResult, String> {
            @Override
            public String convert(PhoneCodeResult from) {
                // Reads the field directly, so a null data field yields null.
                return from.data;
            }
        }
    }
}
