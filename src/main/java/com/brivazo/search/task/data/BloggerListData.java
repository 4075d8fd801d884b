/*
 * Paged result type whose page content is a BloggerList.
 */
package com.brivazo.search.task.data;

import com.brivazo.gdapi.PageResultData;

public class BloggerListData extends PageResultData<BloggerList>{}
