package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap POI search (vendor SDK that can't be had). It searches the places it is
 * given in PLACES (a run or a test puts them there): those whose title holds the keyword, one page
 * of them, answered on the main thread with code 0.
 */
public class PoiSearch {
    public static final List<PoiItem> PLACES = new ArrayList<>();

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String mKeyword;
        int mPageSize = 20;
        int mPageNum;

        public Query(String keyword, String category, String city) {
            mKeyword = keyword;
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

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem p : PLACES) {
            if (p.getTitle() != null && p.getTitle().toLowerCase().contains(mQuery.mKeyword.toLowerCase())) {
                found.add(p);
            }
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
