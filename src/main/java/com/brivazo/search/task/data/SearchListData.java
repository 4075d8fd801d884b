/*
 * Paged result type whose page content is a SearchResult.
 */
package com.brivazo.search.task.data;

import com.brivazo.gdapi.PageResultData;

public class SearchListData extends PageResultData<SearchResult>{

}
