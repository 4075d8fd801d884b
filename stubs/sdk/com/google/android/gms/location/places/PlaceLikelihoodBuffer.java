package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

import java.util.List;

/**
 * Stand-in for Google Places (vendor AARs not served here).
 */
public class PlaceLikelihoodBuffer {
    private final List<PlaceLikelihood> mList;
    private final Status mStatus;

    PlaceLikelihoodBuffer(List<PlaceLikelihood> list, Status status) {
        mList = list;
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }

    public int getCount() {
        return mList.size();
    }

    public PlaceLikelihood get(int i) {
        return mList.get(i);
    }

    /**
     * Does nothing here; the real buffer frees its underlying data.
     */
    public void release() {
    }
}
