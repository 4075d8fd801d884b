/*
 * Models a single daily-news response; DailyNewsConverter unwraps the DailyNews held in a
 * DailyNewsResult.
 */
package com.brivazo.common.api;

import com.brivazo.common.data.DailyNews;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.ResultData;

public class DailyNewsData extends ResultData<DailyNewsData.DailyNewsResult> {

    public static class DailyNewsResult {
        DailyNews data;

        public DailyNews getData() {
            return data;
        }

        public static final class DailyNewsConverter implements Converter<DailyNewsResult, DailyNews> {
            @Override
            public DailyNews convert(DailyNewsResult booleanResult) {
                // Reads the field with no null guard, so a null argument throws
                // NullPointerException.
                return booleanResult.data;
            }
        }
    }

}
