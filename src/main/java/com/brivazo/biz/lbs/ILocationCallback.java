/*
 * Receives either the locations a lookup found or a failure message.
 */
package com.brivazo.biz.lbs;

import java.util.List;

public interface ILocationCallback {
    void onLocationDone(List<GDLocation> locations);
    void onLocationFailed(String message);
}
