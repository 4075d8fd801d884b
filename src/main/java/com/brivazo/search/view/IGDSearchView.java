/*
 * Callbacks a search screen implements so its widgets can hand it tag and history data, report
 * taps on tags and history entries, toggle a progress bar and trigger refreshes.
 */
package com.brivazo.search.view;

import com.brivazo.biz.data.HotTopic;

import java.util.List;

 public interface IGDSearchView {
     public void setTagData(List<HotTopic> data);
     public void setHistoryData(List<String> data);
     public void clearHistorySuccess();
     public void clickTag(String key);
     public void clickHistory(String key);
     public void showProgressBar();
     public void hideProgressBar();
     public void updateGlobal();
     public void notifyHistoryChange();
 }
