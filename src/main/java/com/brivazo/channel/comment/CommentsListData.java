/*
 * Binds the paged result envelope to NewsCommentList so the comment-list response can be parsed
 * into pages.
 */
package com.brivazo.channel.comment;

import com.brivazo.gdapi.PageResultData;

public class CommentsListData extends PageResultData<NewsCommentList> {
}
