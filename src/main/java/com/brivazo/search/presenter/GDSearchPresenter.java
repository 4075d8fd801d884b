/*
 * Connects the search screen to its data. It fetches hot labels through GetHotLabelTask, hands the
 * stored history cells to the view, and clears the history before telling the view that clearing
 * succeeded.
 */
package com.brivazo.search.presenter;

import com.brivazo.biz.data.HotTopic;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.search.manager.GDSearchHistoryManager;
import com.brivazo.search.task.GetHotLabelTask;
import com.brivazo.search.view.IGDSearchView;

import java.util.List;

public class GDSearchPresenter {
    private IGDSearchView mSearchView;
    private boolean flag = false;


    public GDSearchPresenter(IGDSearchView view) {
        mSearchView = view;
    }

    public void getTagData() {
        Callback<List<HotTopic>> callback = new Callback<List<HotTopic>>() {
            @Override
            public void onSuccess(List<HotTopic> data) {
                // A successful but empty result leaves the view untouched, while a failure passes
                // null to setTagData.
                if (null != data && data.size() > 0) {
                    mSearchView.setTagData(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mSearchView.setTagData(null);
            }
        };

        new GetHotLabelTask(callback).request();
    }

    public void getHistoryData() {
        // The view receives the manager's own newest-first list, not a copy, so later manager
        // edits show up in it.
        List<String> list = GDSearchHistoryManager.getInstance().getHistoryCellList();
        if (null != list) {
            mSearchView.setHistoryData(list);
        }
    }

    public void clearAllHistory() {
        GDSearchHistoryManager.getInstance().clearHistory();
        mSearchView.clearHistorySuccess();
    }


}
