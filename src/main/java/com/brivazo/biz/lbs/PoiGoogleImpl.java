/*
 * Searches around the device position from GDLocationManager with a fixed radius of 100000 and
 * hands the results straight to the caller's callback; clearCallback does nothing.
 */
package com.brivazo.biz.lbs;

class PoiGoogleImpl implements PoiStrategy {

    @Override public void getStoreListNearby(final String keyword, final ILocationCallback locationCallback) {
        final GDLocationManager lm = GDLocationManager.get();
        final double latitude = lm.getLatitude();
        final double longitude = lm.getLongitude();
        GDGoogleSearchUtil.getSearchResult(latitude, longitude, 100000, keyword, locationCallback);
    }

    @Override public void clearCallback() {

    }

}
