/*
 * Callback for a loaded like-message page, which reuses the comment list type, or for a failure.
 */
package com.brivazo.mine.message.interfaces;

import com.brivazo.mine.message.data.MessageCommentList;

public interface IMessageGood {
    void onSuccessGood(MessageCommentList goodList);

    void onFailed(int code, String msg);
}
