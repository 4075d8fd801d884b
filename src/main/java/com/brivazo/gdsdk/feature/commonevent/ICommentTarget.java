/*
 * Receives the feed id and news id of each comment event CommentEvent dispatches.
 */
package com.brivazo.gdsdk.feature.commonevent;

import com.brivazo.gdevent.ITarget;

public interface ICommentTarget extends ITarget {
    void onComment(String feedId, String newsId);
}
