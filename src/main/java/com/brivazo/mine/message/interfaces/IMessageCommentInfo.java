/*
 * Receives the detail list built for one comment, or a failure code with its message.
 */
package com.brivazo.mine.message.interfaces;

import com.brivazo.channel.comment.NewsCommentList;

public interface IMessageCommentInfo {
    void onSuccessCommentInfo(NewsCommentList commentList);

    void onFailed(int code, String msg);
}
