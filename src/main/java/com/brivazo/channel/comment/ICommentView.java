/*
 * Callbacks GDCommentPresenter uses for progress and comment release results.
 */
package com.brivazo.channel.comment;

import com.brivazo.common.data.Comment;

public interface ICommentView {

    void showProgress();

    void hideProgress();

    void releaseCommentSucess(Comment data);

    void releaseCommentFail();

}
