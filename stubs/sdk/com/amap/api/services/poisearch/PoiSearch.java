package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Scanner;

/**
 * Stand-in for the AMap POI search (vendor SDK that can't be had). It searches the stand-in's
 * places, the brands' stores of stubs/server/data/db/places.json (which also answer the stand-in
 * server's Google nearby search): those whose name holds the keyword, in the query's city when it
 * names one, one page of them, answered on the main thread with code 0.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String mKeyword;
        final String mCity;
        int mPageSize = 20;
        int mPageNum;

        /**
         * The category is ignored, so results aren't narrowed by type as AMap's search narrows
         * them.
         */
        public Query(String keyword, String category, String city) {
            mKeyword = keyword;
            mCity = city;
        }

        public void setPageSize(int size) {
            mPageSize = size;
        }

        public void setPageNum(int num) {
            mPageNum = num;
        }
    }

    private final Query mQuery;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    /**
     * Reading and filtering run on the calling thread and only the callback is posted, whereas
     * AMap's asynchronous search does its work off the caller's thread.
     */
    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        try (Scanner in = new Scanner(PoiSearch.class.getResourceAsStream("/stubdata/db/places.json"), "UTF-8")) {
            JSONArray places = new JSONArray(in.useDelimiter("\\A").next());
            for (int i = 0; i < places.length(); i++) {
                JSONObject p = places.getJSONObject(i);
                if (p.getString("name").toLowerCase().contains(mQuery.mKeyword.toLowerCase())
                        && (TextUtils.isEmpty(mQuery.mCity) || mQuery.mCity.equalsIgnoreCase(p.getString("city")))) {
                    PoiItem item = new PoiItem(p.getString("id"), new LatLonPoint(p.getDouble("lat"), p.getDouble("lng")),
                            p.getString("name"), p.getString("address"));
                    item.setTel(p.getString("tel"));
                    found.add(item);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        int from = Math.min(found.size(), mQuery.mPageNum * mQuery.mPageSize);
        final ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + mQuery.mPageSize)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(new PoiResult(mQuery, page), 0);
                }
            }
        });
    }
}
