/*
 * Response holder exposing a Register payload, with a converter that unwraps it.
 */
package com.brivazo.common.api;

import com.brivazo.common.data.Register;
import com.brivazo.gdapi.Converter;

class RegisterData {
    public Register data;

    public Register getData() {
        return data;
    }

    public static class RegisterConverter implements Converter<RegisterData,Register>{
        @Override
        public Register convert(RegisterData from) {
            // A null response yields null instead of throwing.
            return from != null ? from.getData() : null;
        }
    }
}
