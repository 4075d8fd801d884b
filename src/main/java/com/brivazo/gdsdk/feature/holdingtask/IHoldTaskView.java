/*
 * Supplies the HoldingTask where GDRequestHelper parks requests made while logged out.
 */
package com.brivazo.gdsdk.feature.holdingtask;

import com.brivazo.gdsdk.api.HoldingTask;

public interface IHoldTaskView {
    HoldingTask getHoldingTask();
}
