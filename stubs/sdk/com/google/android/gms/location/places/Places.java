package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Places (vendor AARs not served here): the current place is where the device
 * is, the last known location of the system's location service; none when it has no fix.
 */
public class Places {
    public static final Object GEO_DATA_API = new Object();
    public static final Object PLACE_DETECTION_API = new Object();
    public static final Detection PlaceDetectionApi = new Detection();

    public static class Detection {
        /**
         * Ignores the filter and returns at most one place, from the first provider with a last
         * known fix.
         */
        public PendingResult<PlaceLikelihoodBuffer> getCurrentPlace(GoogleApiClient client, Object filter) {
            LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            List<PlaceLikelihood> list = new ArrayList<>();
            for (String p : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && list.isEmpty()) {
                    list.add(new PlaceLikelihood(new Place(new LatLng(l.getLatitude(), l.getLongitude()))));
                }
            }
            return new PendingResult<>(new PlaceLikelihoodBuffer(list, new Status(list.isEmpty() ? "no location fix" : "success")));
        }
    }
}
