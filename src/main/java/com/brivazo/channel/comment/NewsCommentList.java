/*
 * Holds one page of comments on top of the paged-list base type. The list field backs the
 * latest-comment getter and setter, and the total count comes from the base type's getTotal.
 * isEmptyData treats a null list the same as an empty list. getDemo builds a sample page of seven
 * demo comments.
 */
package com.brivazo.channel.comment;

import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentList extends PageResultData.PageList{
	List<Comment> commentsList;

	public List<Comment> getLatestCommentList() {
		return commentsList;
	}

	public void setLatestCommentList(List<Comment> latestCommentList) {
		this.commentsList = latestCommentList;
	}

	public int getTotalCount() {
		return this.getTotal();
	}
	
	public boolean isEmptyData(){
		return commentsList == null || commentsList.size() == 0;
	}

	public static NewsCommentList getDemo() {
		NewsCommentList comments = new NewsCommentList();

		List<Comment> commentsList = new ArrayList<Comment>();
		commentsList.add(Comment.getDemoComment());
		commentsList.add(Comment.getDemoComment());
		commentsList.add(Comment.getDemoComment());
		commentsList.add(Comment.getDemoComment());
		commentsList.add(Comment.getDemoComment());
		commentsList.add(Comment.getDemoComment());
		commentsList.add(Comment.getDemoComment());

		comments.setLatestCommentList(commentsList);
		return comments;
	}
}
