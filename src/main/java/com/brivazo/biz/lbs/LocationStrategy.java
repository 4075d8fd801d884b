/*
 * Declares getPosition, plus the preference file name and keys that implementing classes use
 * unqualified to store the last location.
 */
package com.brivazo.biz.lbs;

interface LocationStrategy {

    String LOCATION_SP = "location.sp";

    String LOCATION_DONE = "location.down";
    String LONGITUDE = "location.longitude";
    String LATITUDE = "location.latitude";
    String ADDRESS = "location.address";
    String COUNTRY = "location.country";
    String CITY = "location.city";
    String POI_NAME = "location.poi.name";

    void getPosition(ILocationCallback callback);
}
