package com.brivazo.common.api;

import com.brivazo.common.data.result.NewsList;
import com.brivazo.gdapi.PageResultData;

/**
 * newsList 接口对应的NewsListData
 */
public class NewsListData extends PageResultData<NewsList> {
}
