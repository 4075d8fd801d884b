/*
 * Chooses one location strategy at construction, AmapImpl for China or GoogleImpl elsewhere, and
 * forwards getPosition to it. It also opens the shared location preferences.
 */
package com.brivazo.biz.lbs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixronex.utils.ApplicationContextGetter;

class LocationKit implements LocationStrategy {

    static SharedPreferences getLocationSp() {
        Context context = ApplicationContextGetter.instance().get();
        if (context == null) {
            // Fails at once when no application context is available, since the preferences cannot
            // be opened without one.
            throw new RuntimeException("internal error");
        }
        return context.getSharedPreferences(LOCATION_SP, Context.MODE_PRIVATE);
    }

    LocationStrategy mImpl;

    public LocationKit(boolean isInChina) {
        if (isInChina) {
            mImpl = new AmapImpl();
        } else {
            mImpl = new GoogleImpl();
        }
    }

    @Override
    public void getPosition(ILocationCallback callback) {
        mImpl.getPosition(callback);
    }
}
