/*
 * Finds the device's current place through the Google Play services Places API and reports it to
 * one waiting ILocationCallback. getPosition stores the callback and then either connects the
 * client, whose onConnected runs the place query, or runs the query at once when the client is
 * already connected. The asynchronous result either records the place in the location preferences
 * and hands a one-element list to the callback, or marks the lookup as failed. Every outcome
 * clears mCallback, so each request is answered at most once. A newer getPosition call replaces a
 * callback that has not been answered yet.
 */
package com.brivazo.biz.lbs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ixronex.utils.ApplicationContextGetter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.List;

class GoogleImpl implements LocationStrategy, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Field initializers run in textual order, so this context is set before the client builder
     * below uses it.
     */
    Context mContext = ApplicationContextGetter.instance().get();

    ILocationCallback mCallback;

    /**
     * Built when the object is created but not connected until the first getPosition call. Both
     * listener callbacks come back to this object.
     */
    private GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(mContext)
            .addApi(Places.GEO_DATA_API)
            .addApi(Places.PLACE_DETECTION_API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();

    @Override
    public void onConnected(Bundle bundle) {
        // The done flag is removed before the query starts, so during a lookup it is absent rather
        // than holding the previous outcome.
        LocationKit.getLocationSp().edit().remove(LOCATION_DONE).commit();
        //noinspection ResourceType
        PendingResult<PlaceLikelihoodBuffer> result =
                Places.PlaceDetectionApi.getCurrentPlace(mGoogleApiClient, null);
        // Runs later, once the place query completes. Each commit below writes the preferences
        // synchronously on this callback's thread.
        result.setResultCallback(new ResultCallback<PlaceLikelihoodBuffer>() {
            @Override
            public void onResult(@NonNull PlaceLikelihoodBuffer likelyPlaces) {
                Utils.d("google location result :" + likelyPlaces.getStatus().getStatusMessage());

                PlaceLikelihood placeLike = null;
                // Only the first likelihood entry is used, and an empty buffer counts as a
                // failure.
                if (likelyPlaces.getCount() > 0) {
                    placeLike = likelyPlaces.get(0);
                }

                if (null == placeLike) {
                    LocationKit.getLocationSp().edit().putBoolean(LOCATION_DONE, false).commit();

                    if (mCallback != null) {
                        mCallback.onLocationFailed(likelyPlaces.getStatus().getStatusMessage());
                        // Cleared so that a later result or connection event cannot answer the
                        // same request twice.
                        mCallback = null;
                    }
                    // The buffer is released on both exits. The success path copies every value it
                    // needs out of the place before that release.
                    likelyPlaces.release();

                    return;
                } else {
                    LocationKit.getLocationSp().edit().putBoolean(LOCATION_DONE, true).commit();
                }

                Place place = placeLike.getPlace();

                double longitude = place.getLatLng().longitude;
                double latitude = place.getLatLng().latitude;
                // Address and locale may be null and are then stored as null. Coordinates are
                // stored as decimal strings, e.g. 48.85 becomes "48.85".
                String address = place.getAddress() == null ? null : place.getAddress().toString();
                String country = place.getLocale() == null ? null : place.getLocale().getCountry();
                String city = null;
                String poiName = place.getName().toString();

                Utils.d("google location result :" + "\n" +
                        "longitude =" + longitude + "\n" +
                        "latitude =" + latitude + "\n" +
                        "address =" + address + "\n" +
                        "country =" + country + "\n" +
                        "city =" + city + "\n" +
                        "poi_name =" + poiName);

                LocationKit.getLocationSp().edit()
                        .putString(LONGITUDE, String.valueOf(longitude))
                        .putString(LATITUDE, String.valueOf(latitude))
                        .putString(ADDRESS, address)
                        .putString(COUNTRY, country)
                        .putString(CITY, city)
                        .putString(POI_NAME, poiName)
                        .commit();

                if (mCallback != null) {
                    GDLocation location = new GDLocation();
                    location.setLongitude(longitude);
                    location.setLatitude(latitude);
                    location.setAddress(address);
                    location.setCity(city);
                    location.setPoiName(poiName);

                    List<GDLocation> l = new ArrayList<>();
                    l.add(location);
                    // On success the callback receives a list of exactly one location.
                    mCallback.onLocationDone(l);
                }

                mCallback = null;
                likelyPlaces.release();
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (mCallback != null) {
            // The suspension cause code is passed as the message text, e.g. cause 1 becomes "1".
            mCallback.onLocationFailed(String.valueOf(i));
            mCallback = null;
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (mCallback != null) {
            mCallback.onLocationFailed(connectionResult.getErrorMessage());
            mCallback = null;
        }
    }

    @Override
    public void getPosition(ILocationCallback callback) {
        // Stored before connecting, because onConnected and both failure handlers read it when
        // they fire.
        this.mCallback = callback;
        if (mGoogleApiClient.isConnected()) {
            // When the client is already connected no connection event will come, so the query is
            // started directly. The null bundle is never read.
            onConnected(null);
        } else {
            mGoogleApiClient.connect();
        }
    }
}
