/*
 * Keeps recent search keywords in a process-wide singleton backed by MGPreferenceManager. It holds
 * two in-memory lists: mHistoryList runs oldest to newest, as stored, and mHistoryCellList is its
 * reverse for display, newest first. addHistory and removeHistory change both lists in memory
 * only. saveHistory writes mHistoryList, and clearHistory empties both lists and removes the
 * stored key.
 */
package com.brivazo.search;

import android.text.TextUtils;

import com.ixronex.utils.MGPreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class GDSearchHistoryManager {
    private static final String KEY_SEARCH_HISTORY = "key_search_history";
    private static final int MAX_HISTORY_SIZE = 5;

    private static GDSearchHistoryManager mInstance = null;

    private MGPreferenceManager mPreferenceManager;

    // 数据列表，存放搜索关键字
    private List<String> mHistoryList;

    // 数据列表，用于显示
    private List<String> mHistoryCellList;

    /**
     * Created lazily on the first call, with a class-level lock around the second null check so
     * that concurrent first calls build one instance.
     */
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
        List<String> historyList = mPreferenceManager.getList(KEY_SEARCH_HISTORY);

        if (historyList == null) {
            mHistoryList = new ArrayList<String>();
        } else {
            // Copies the stored list into a new ArrayList, so edits here do not touch the list
            // returned by the preference manager.
            mHistoryList = new ArrayList<String>(historyList);
        }
        
        if(mHistoryCellList == null){
            mHistoryCellList = new ArrayList<String>();
        }

        for (int i = mHistoryList.size() - 1; i >= 0; i--) {
            String sCell = new String(mHistoryList.get(i));
            mHistoryCellList.add(sCell);
        }

    }

    public List<String> getHistoryList() {
        return mHistoryList;
    }
    
    public List<String> getHistoryCellList(){
        return mHistoryCellList;
    }

    /**
     * Null or empty keywords are ignored. A repeated keyword is moved to the newest end instead of
     * being duplicated. With five entries, adding a new keyword makes six, and index 0, the
     * oldest, is dropped. The display list is then rebuilt in reverse.
     */
    public void addHistory(String search) {
        if (!TextUtils.isEmpty(search)) {
            if (mHistoryList.contains(search)) {
                mHistoryList.remove(search);
            }

            mHistoryList.add(search);

            if (mHistoryList.size() > MAX_HISTORY_SIZE) {
                mHistoryList.remove(0);
            }

            mHistoryCellList.clear();
            
            for (int i = mHistoryList.size() - 1; i >= 0; i--) {
                String sCell = new String(mHistoryList.get(i));
                mHistoryCellList.add(sCell);
            }

        }

    }

    /**
     * Removes from the display list at the mirrored index. For example, with [a, b, c] stored and
     * [c, b, a] shown, removing b (index 1, size 3) removes display index 3 - 1 - 1 = 1.
     */
    public void removeHistory(String search) {
        if (!TextUtils.isEmpty(search)) {
            if (mHistoryList.contains(search)) {
                int nLocation = mHistoryList.indexOf(search);
                int nListsize = mHistoryList.size();

                mHistoryList.remove(search);

                mHistoryCellList.remove(nListsize - 1 - nLocation);
            }

        }

    }

    public void clearHistory() {
        mHistoryCellList.clear();
        mHistoryList.clear();
        mPreferenceManager.remove(KEY_SEARCH_HISTORY);
    }

}
