/*
 * Receives the refresh-animation flag that ListRefreshAnimationEvent dispatches to each target.
 */
package com.brivazo.gdsdk.feature.commonevent;

import com.brivazo.gdevent.ITarget;

public interface IRefreshAnimation extends ITarget {
    void onRefreshAnimation(boolean isRefresh);
}
