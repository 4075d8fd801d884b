/*
 * Binds PageResultData's type parameter to DailyNewsList and adds no members of its own.
 */
package com.brivazo.common.api;

import com.brivazo.common.data.result.DailyNewsList;
import com.brivazo.gdapi.PageResultData;

public class DailyNewsListData extends PageResultData<DailyNewsList> {
}
