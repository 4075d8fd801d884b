/*
 * Wraps the daily news response. ResultData is parameterized with a result type that holds one
 * DailyNews, and the nested converter unwraps that result to its data field.
 */
package com.brivazo.biz.daily;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.ResultData;

public class DailyNewsData extends ResultData<DailyNewsData.DailyNewsResult> {

	public
	static class DailyNewsResult{
		DailyNews data;
		public DailyNews getData() {
			return data;
		}
		public static final class DailyNewsConverter implements Converter<DailyNewsResult,DailyNews>{
			@Override
			public DailyNews convert(DailyNewsResult booleanResult) {
				return booleanResult.data;
			}
		}
		
	}
}
