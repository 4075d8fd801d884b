/*
 * Callbacks through which GDCommentItemPresenter returns like and report outcomes to a comment
 * row.
 */
package com.brivazo.channel.comment;

import com.brivazo.common.data.result.LikeCommentResult;
import com.brivazo.common.data.result.ReportResult;

public interface ICommentItemView {

    void likeCommentSuccess(LikeCommentResult result);

    void likeCommentFail();

    void reportCommentSuccess(ReportResult result);

    void reportCommentFail();
}
