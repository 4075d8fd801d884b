/*
 * Paged response type whose page payload is a NewsList.
 */
package com.brivazo.channel.task.data;

import com.brivazo.gdapi.PageResultData;

public class NewsListData extends PageResultData<NewsList> {
}
