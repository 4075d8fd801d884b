/*
 * Keeps recent search terms in memory and in preferences under one key. mHistoryList holds the
 * terms oldest first, and mHistoryCellList holds the same terms newest first for the history view.
 * addHistory and removeHistory keep the two lists in step, but only saveHistory writes to
 * preferences, and clearHistory also deletes the stored key.
 */
package com.brivazo.search.manager;

import android.text.TextUtils;

import com.ixronex.utils.MGPreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class GDSearchHistoryManager {
    private static final String KEY_SEARCH_HISTORY = "key_search_history";
    /**
     * At most five terms are kept, so adding a sixth distinct term drops the oldest.
     */
    private static final int MAX_HISTORY_SIZE = 5;
    private List<String> mHistoryList;
    private List<String> mHistoryCellList;
    private static GDSearchHistoryManager mInstance = null;
    private MGPreferenceManager mPreferenceManager;

    public static GDSearchHistoryManager getInstance() {
        if (mInstance == null) {
            synchronized (GDSearchHistoryManager.class) {
                if (mInstance == null) {
                    mInstance = new GDSearchHistoryManager();
                }
            }
        }

        return mInstance;
    }

    private GDSearchHistoryManager() {
        mPreferenceManager = MGPreferenceManager.instance();
        init();
    }

    public void saveHistory() {
        mPreferenceManager.setList(KEY_SEARCH_HISTORY, mHistoryList);
    }

    private void init() {
        List<String> tempList = mPreferenceManager.getList(KEY_SEARCH_HISTORY);
        if (tempList == null) {
            mHistoryList = new ArrayList<String>();
        } else {
            // The stored list is copied into a new list, so later edits change only that copy.
            mHistoryList = new ArrayList<String>(tempList);
        }

        if (mHistoryCellList == null) {
            mHistoryCellList = new ArrayList<String>();
        }

        // The loop walks backwards so that the cell list ends up newest first.
        for (int i = mHistoryList.size() - 1; i >= 0; i--) {
            String cell = new String(mHistoryList.get(i));
            mHistoryCellList.add(cell);
        }
    }

    public List<String> getHistoryList() {
        return mHistoryList;
    }

    /**获得给历史记录view用的cell list*/
    public List<String> getHistoryCellList() {
        return mHistoryCellList;
    }

    public void addHistory(String history) {
        if (!TextUtils.isEmpty(history)) {
            // A repeated term is moved to the end and becomes the newest, rather than appearing
            // twice.
            if (mHistoryList.contains(history)) {
                mHistoryList.remove(history);
            }

            mHistoryList.add(history);
            if (mHistoryList.size() > MAX_HISTORY_SIZE) {
                mHistoryList.remove(0);
            }

            mHistoryCellList.clear();
            for (int i = mHistoryList.size() - 1; i >= 0; i--) {
                String cell = new String(mHistoryList.get(i));
                mHistoryCellList.add(cell);
            }
        }
    }

    public void removeHistory(String history) {
        if (!TextUtils.isEmpty(history) && mHistoryList.contains(history)) {
            int location = mHistoryList.indexOf(history);
            int size = mHistoryList.size();
            mHistoryList.remove(history);
            // The cell list is reversed, so history index i maps to cell index size - 1 - i. For
            // example, with [a, b, c], removing a (index 0, size 3) removes cell index 2. Both
            // values are read before the removal.
            mHistoryCellList.remove(size - 1 - location);
        }
    }

    public void clearHistory() {
        mHistoryCellList.clear();
        mHistoryList.clear();
        mPreferenceManager.remove(KEY_SEARCH_HISTORY);
    }
}
