/*
 * Page of comments held in myCommentBtoList and exposed as getComments and setComments.
 * isEmptyData treats both a null list and a zero-size list as empty.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.Comment;
import com.brivazo.gdapi.PageResultData;

import java.util.List;

public class CommentList extends PageResultData.PageList {

    List<Comment> myCommentBtoList;

    public List<Comment> getComments() {
        return myCommentBtoList;
    }

    public void setComments(List<Comment> comments) {
        this.myCommentBtoList = comments;
    }

    @Override
    public boolean isEmptyData() {
        return myCommentBtoList == null || myCommentBtoList.size() == 0;
    }
}
