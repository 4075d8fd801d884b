/*
 * Binds PageResultData's type parameter to NewsCommentList and adds no members of its own.
 */
package com.brivazo.common.api;

import com.brivazo.common.data.result.NewsCommentList;
import com.brivazo.gdapi.PageResultData;

public class CommentsListData extends PageResultData<NewsCommentList> {
}
