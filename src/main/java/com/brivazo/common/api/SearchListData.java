package com.brivazo.common.api;

import com.brivazo.gdapi.PageResultData;
import com.brivazo.search.data.SearchResult;

/**
 * 搜索页面
 */
public class SearchListData extends PageResultData<SearchResult> {
}
