/*
 * Binds PageResultData's type parameter to BloggerList and adds no members of its own.
 */
package com.brivazo.common.api;

import com.brivazo.gdapi.PageResultData;
import com.brivazo.search.data.BloggerList;

public class BloggerListData extends PageResultData<BloggerList> {
}
