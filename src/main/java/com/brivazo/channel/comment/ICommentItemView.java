package com.brivazo.channel.comment;

import com.brivazo.common.data.result.LikeCommentResult;
import com.brivazo.common.data.result.ReportResult;

/**
 * Receives like and report results from GDCommentItemPresenter.
 */
public interface ICommentItemView {

    void likeCommentSucess(LikeCommentResult result);

    void likeCommentFail();

    void reportCommentSucess(ReportResult result);

    void reportCommentFail();
}
