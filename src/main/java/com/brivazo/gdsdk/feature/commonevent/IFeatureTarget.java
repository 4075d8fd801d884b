/*
 * Receives each like or favourite change FeatureEvent dispatches, with its type and state.
 */
package com.brivazo.gdsdk.feature.commonevent;

import com.brivazo.gdevent.ITarget;

public interface IFeatureTarget extends ITarget {

    /**
     * 统一点赞/收藏接口
     */
    void onLike(int type, String feedId, boolean isLike);
}
