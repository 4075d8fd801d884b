/*
 * Searches places by keyword in the city that GDLocationManager reports, and converts each hit
 * into a GDLocation for an ILocationCallback. getStoreListNearby stores the callback and starts an
 * asynchronous search. onPoiSearched then reports the list, possibly empty, or a failure text.
 * clearCallback drops the stored callback, so a pending search reports to nobody.
 */
package com.brivazo.biz.lbs;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixronex.utils.ApplicationContextGetter;

import java.util.ArrayList;
import java.util.List;

class PoiAmapImpl implements PoiStrategy, PoiSearch.OnPoiSearchListener {

    ILocationCallback mCallback;

    private PoiSearch.Query mQuery;

    @Override
    public void getStoreListNearby(String keyWord, ILocationCallback callback) {
        if (TextUtils.isEmpty(keyWord)) {
            // An empty keyword returns at once, and the callback is never called.
            return;
        }
        // Stored before the search starts, so the result can find it.
        this.mCallback = callback;
        doSearchQuery(keyWord);
    }

    @Override
    public void clearCallback() {
        this.mCallback = null;
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        List<GDLocation> locations = new ArrayList<>();
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {
                List<PoiItem> poiItems = result.getPois();
                // A null item list is treated as a count of 0.
                int N = poiItems == null ? 0 : poiItems.size();
                Utils.d("get amap poi count :" + N);
                if (poiItems != null && N > 0) {
                    for (int i = 0; i < N; i++) {
                        PoiItem p = poiItems.get(i);
                        GDLocation l = new GDLocation();
                        // Id, name, address, coordinates and phone number are copied from each
                        // item, with the snippet used as the address.
                        l.setId(p.getPoiId());
                        l.setPoiName(p.getTitle());
                        l.setAddress(p.getSnippet());
                        l.setLatitude(p.getLatLonPoint().getLatitude());
                        l.setLongitude(p.getLatLonPoint().getLongitude());
                        l.setTel(p.getTel());
                        locations.add(l);
                    }
                }
                // A search that finds nothing is done too, with an empty list.
                if (mCallback != null) {
                    mCallback.onLocationDone(locations);
                }
            } else {
                if (mCallback != null) {
                    // A success code with no result or no query reports "failed". A non-zero code
                    // is reported as "error:" plus the code, e.g. "error:27".
                    mCallback.onLocationFailed("failed");
                }
            }
        } else {
            if (mCallback != null) {
                mCallback.onLocationFailed("error:" + rCode);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(String keyword) {
        String city = GDLocationManager.get().getCityName();//市区名称

        mQuery = new PoiSearch.Query(keyword, "", city);

        // Only the first page of up to 100 items is requested, so at most 100 locations come back.
        mQuery.setPageSize(100);// 设置每页最多返回多少条poi item
        mQuery.setPageNum(0);//设置查第一页

        // The application context is used, so the search does not hold on to an activity.
        Context context = ApplicationContextGetter.instance().get();

        PoiSearch poiSearch = new PoiSearch(context, mQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
}
