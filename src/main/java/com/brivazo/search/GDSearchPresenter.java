/*
 * Fetches data for the search screen and hands it to the view: hot labels for a city come from
 * GDContentAssistant, and history comes from the GDSearchHistoryManager singleton.
 */
package com.brivazo.search;

import android.text.TextUtils;

import com.brivazo.common.api.GDContentAssistant;
import com.brivazo.common.data.HotTopic;
import com.brivazo.gdsdk.api.Callback;

import java.util.List;

public class GDSearchPresenter {
    private IGDSearchView mSearchView;
    private boolean flag = false;

    public GDSearchPresenter(IGDSearchView searchView) {
        this.mSearchView = searchView;
    }

    /**
     * A blank city id sends no request. A successful reply with no labels leaves the view
     * untouched, while a failure calls setTagData(null).
     */
    public void getTagData(String cityId) {
        if (!TextUtils.isEmpty(cityId)) {
            GDContentAssistant.getHotLabelList(cityId, new Callback<List<HotTopic>>() {
                @Override
                public void onSuccess(List<HotTopic> data) {
                    if (data != null && data.size() > 0) {
                        mSearchView.setTagData(data);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    mSearchView.setTagData(null);
                }
            });
        }
    }

    public void getHistoryData() {
        List<String> list = GDSearchHistoryManager.getInstance().getHistoryCellList();
        if (list != null) {
            mSearchView.setHistoryData(list);
        }
    }

    /**
     * Clears the stored history, then tells the view at once; the clear call reports nothing back.
     */
    public void clearAllHistory() {
        GDSearchHistoryManager.getInstance().clearHistory();
        mSearchView.clearHistorySuccess();
    }
}
