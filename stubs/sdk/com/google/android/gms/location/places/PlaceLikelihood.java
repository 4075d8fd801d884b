package com.google.android.gms.location.places;

/**
 * Stand-in for Google Places (vendor AARs not served here).
 */
public class PlaceLikelihood {
    private final Place mPlace;

    PlaceLikelihood(Place place) {
        mPlace = place;
    }

    public Place getPlace() {
        return mPlace;
    }
}
