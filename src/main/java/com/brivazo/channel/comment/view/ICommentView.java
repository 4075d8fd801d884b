/*
 * Callbacks for posting a comment, plus progress display and access to the hosting activity.
 */
package com.brivazo.channel.comment.view;

import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.channel.comment.Comment;

public interface ICommentView {
    GDBaseActivity getActivity();

    void releaseCommentSuccess(Comment comment);

    void releaseCommentFail();

    void showProgress();

    void hideProgress();
}
