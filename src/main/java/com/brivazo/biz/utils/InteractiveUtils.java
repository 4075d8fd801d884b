/*
 * Applies a user's interaction with one news item to the adapter's in-memory list, so the counts
 * change without a reload. Every item of view type 5 or 7 whose NewsItem id equals newsId is
 * updated, and notifyDataSetChanged runs once after the scan.
 */
package com.brivazo.biz.utils;

import android.text.TextUtils;

import com.brivazo.biz.data.Interactive;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.adapter.RecyclerViewBaseAdapter;
import com.brivazo.biz.list.baseitem.Item;

import java.util.ArrayList;
import java.util.List;

public class InteractiveUtils {

    /**
     * Counts the interaction as a choice of the second option.
     */
    public static void updateData(RecyclerViewBaseAdapter adapter, String newsId) {
        updateData(adapter, false, newsId);
    }

    public static void updateData(RecyclerViewBaseAdapter adapter, boolean isSelect, String newsId) {
        // An empty id returns before the adapter is read, so nothing is redrawn.
        if (TextUtils.isEmpty(newsId)) {
            return;
        }

        List<Item> dataList = adapter.getData();
        if (dataList != null && !dataList.isEmpty()) {
            for (Item item : dataList) {
                if (item != null &&
                        (item.getViewType() == 5 || item.getViewType() == 7)){
                    NewsItem newsItem = (NewsItem)item.getData();
                    if (newsItem != null && newsId.equals(newsItem.getId())){
                        Interactive interactive = newsItem.getInteractive();
                        // Type 7 gets the full vote update: the user is marked as attended, and
                        // the total and participant counts rise. Option 0 (isSelect true) or
                        // option 1 gains one vote and is marked selected. With fewer than two
                        // options, only the counts change.
                        if (item.getViewType() == 7){
                            if (interactive != null){
                                interactive.setCurUserAttended(true);
                                interactive.addTotalCount();
                                interactive.addInteractiveUserCount();
                                ArrayList<Interactive.interactiveOptionItem> list = interactive.getInteractiveOption();
                                if (list != null && list.size() >= 2) {

                                    if (isSelect) {
                                        list.get(0).addCount();
                                        list.get(0).setCurUserSelected(true);
                                    } else {
                                        list.get(1).addCount();
                                        list.get(1).setCurUserSelected(true);
                                    }
                                }
                            }
                        } else {
                            // Type 5 only raises the participant count, creating an Interactive
                            // first when the item has none.
                            if (interactive == null) {
                                interactive = new Interactive();
                                newsItem.setInteractive(interactive);
                            }
                            interactive.addInteractiveUserCount();
                        }

                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
