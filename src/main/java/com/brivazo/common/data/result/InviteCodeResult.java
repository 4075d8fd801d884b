/*
 * Response type whose payload is BooleanResult; the nested converter turns that payload into a
 * Boolean.
 */
package com.brivazo.common.data.result;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.ResultData;

/**
 "data": true,
 "stat": {
 "errCode": 0
 }
 */
public class InviteCodeResult extends ResultData<InviteCodeResult.BooleanResult>{
    static class BooleanResult{
        /**
         * Defaults to true, so success is reported unless data is set false.
         */
        boolean data = true;

        public boolean isSuccess(){
            return data;
        }

        public static final class  BooleanConverter implements Converter<BooleanResult,Boolean>{

            @Override
            public Boolean convert(BooleanResult booleanResult) {
                // A null payload converts to false.
                return booleanResult != null && booleanResult.isSuccess();
            }
        }
    }
}
