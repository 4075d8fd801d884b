/*
 * Paged response type whose page payload is a DailyNewsList.
 */
package com.brivazo.channel.task.data;

import com.brivazo.gdapi.PageResultData;
import com.brivazo.mine.daily.DailyNewsList;

public class DailyNewsListData extends PageResultData<DailyNewsList> {

}
