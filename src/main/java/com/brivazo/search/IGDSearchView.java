/*
 * Callbacks that GDSearchPresenter and the search adapters use to drive the search screen, such as
 * delivering labels or history, reacting to taps and starting a global search.
 */
package com.brivazo.search;

import com.brivazo.common.data.HotTopic;

import java.util.List;

public interface IGDSearchView {
    public void setTagData(List<HotTopic> content);

    public void hideProgressBar();

    public void showProgressBar();

    public void setHistoryData(List<String> content);

    public void clearHistorySuccess();

    public void notifyHistoryChange();

    public void clickTag(String labelName);

    public void clickHistory(String labelName);

    public void updateGlobal();


}
