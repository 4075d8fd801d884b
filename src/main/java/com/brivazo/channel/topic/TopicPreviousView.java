/*
 * Contract the presenter uses to report a loaded page, or an error code and message.
 */
package com.brivazo.channel.topic;

import com.brivazo.channel.topic.data.TopicPreviousList;

public interface TopicPreviousView {

    void onSuccess(TopicPreviousList data);

    void onFailed(int code, String msg);
}
