/*
 * Callbacks a comment item receives with the outcome of like and report requests.
 */
package com.brivazo.channel.comment.view;

import com.brivazo.channel.comment.LikeCommentResult;
import com.brivazo.channel.comment.ReportResult;

public interface ICommentItemView {
    void likeCommentFail();

    void likeCommentSuccess(LikeCommentResult data);

    void reportCommentFail();

    void reportCommentSuccess(ReportResult result);
}
