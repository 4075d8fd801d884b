/*
 * Callback pair for a loaded comment-message page or a failure code with its message.
 */
package com.brivazo.mine.message.interfaces;

import com.brivazo.mine.message.data.MessageCommentList;

public interface IMessageComment {
    void onSuccessComment(MessageCommentList commentList);

    void onFailed(int code, String msg);
}
