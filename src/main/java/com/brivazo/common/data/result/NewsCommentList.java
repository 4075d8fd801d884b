/*
 * Page of a news item's comments stored in commentsList and exposed under the latest-comment
 * getter and setter names. getTotalCount forwards to the inherited getTotal, so the reported total
 * comes from the paging base, not from the size of this list, which may hold only the current
 * page.
 */
package com.brivazo.common.data.result;

import com.brivazo.common.data.Comment;
import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentList extends PageResultData.PageList {

    List<Comment> commentsList;

    public List<Comment> getLatestCommentList() {
        return commentsList;
    }

    public void setLatestCommentList(List<Comment> latestCommentList) {
        this.commentsList = latestCommentList;
    }

    public int getTotalCount() {
        return getTotal();
    }

    /**
     * A null or zero-size list counts as empty.
     */
    @Override
    public boolean isEmptyData() {
        return commentsList == null || commentsList.size() == 0;
    }

    /**
     * Builds seven entries, each from its own Comment.getDemoComment call, stored through the
     * setter.
     */
    public static NewsCommentList getDemo(){
        NewsCommentList list = new NewsCommentList();
        List<Comment> latestCommentList = new ArrayList<Comment>();
        latestCommentList.add(Comment.getDemoComment());
        latestCommentList.add(Comment.getDemoComment());
        latestCommentList.add(Comment.getDemoComment());
        latestCommentList.add(Comment.getDemoComment());
        latestCommentList.add(Comment.getDemoComment());
        latestCommentList.add(Comment.getDemoComment());
        latestCommentList.add(Comment.getDemoComment());
        list.setLatestCommentList(latestCommentList);
        return list;
    }
}
