/*
 * Picks PoiAmapImpl when constructed with isInChina true and PoiGoogleImpl otherwise, then
 * forwards both calls to that choice, which never changes afterwards.
 */
package com.brivazo.biz.lbs;

class PoiKit implements PoiStrategy {

    PoiStrategy mImpl;

    public PoiKit(final boolean isInChina) {
        if (isInChina) {
            mImpl = new PoiAmapImpl();
        } else {
            mImpl = new PoiGoogleImpl();
        }
    }

    @Override public void getStoreListNearby(final String keyword, final ILocationCallback locationCallback) {
        mImpl.getStoreListNearby(keyword, locationCallback);
    }

    @Override public void clearCallback() {
        mImpl.clearCallback();
    }
}
