/*
 * Common contract for the nearby-place searches that PoiKit chooses between.
 */
package com.brivazo.biz.lbs;

interface PoiStrategy {

    public void getStoreListNearby(final String keyword, final ILocationCallback locationCallback);

    public void clearCallback();

}
