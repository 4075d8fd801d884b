/*
 * Feeds a RecyclerView with news items, turning each item's news type into a vote view, a PK view
 * or an empty placeholder. setData and addData replace or extend the backing list. updateData and
 * updatePKData change counters on items matched by news id, then redraw the whole list. Only vote
 * views receive the brand id, when they are created.
 */
package com.brivazo.channel.interactive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.biz.common.item.InteractivePKView;
import com.brivazo.biz.common.item.InteractiveVote.InteractiveVoteView;
import com.brivazo.biz.data.Interactive;
import com.brivazo.biz.data.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class InteractiveListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Created on the first setData or addData; null means zero items.
     */
    private List<NewsItem> mList;
    private String mBrandId;

    public InteractiveListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces all items; a null list leaves the adapter empty.
     */
    public void setData(List<NewsItem> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the existing items; null adds nothing but still refreshes.
     */
    public void addData(List<NewsItem> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            // 投票类条目
            case 6:
            case 8:
                view = new InteractiveVoteView(mContext, viewType, mBrandId);
                break;
            // PK类条目
            case 7:
                view = new InteractivePKView(mContext);
                break;
            // Unknown types get a bare View, which onBindViewHolder leaves untouched.
            default:
                view = new View(mContext);
                break;

        }
        return new ItemHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The news type doubles as the view type, so one holder class serves all kinds.
        return getItem(position).getNewsType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        NewsItem item = getItem(position);
        switch (item.getNewsType()) {
            case 6:
            case 8:
                ((InteractiveVoteView) itemHolder.itemView).setData(item);
                ((InteractiveVoteView) itemHolder.itemView).setIndex(position);
                break;
            case 7:
                ((InteractivePKView) itemHolder.itemView).setData(item);
                break;
        }
    }

    public void setBrandId(String brandId) {
        this.mBrandId = brandId;
    }

    /**
     * Adds one participant to every item whose id equals newsId, creating empty interactive data
     * when absent; a null or empty id changes nothing.
     */
    public void updateData(String newsId) {
        if (TextUtils.isEmpty(newsId)) {
            return;
        }
        if (mList != null) {
            for (NewsItem newsItem : mList) {
                if (newsItem != null) {
                    if (newsId.equals(newsItem.getId())) {
                        Interactive interactive = newsItem.getInteractive();
                        if (interactive == null) {
                            interactive = new Interactive();
                            newsItem.setInteractive(interactive);
                        }
                        interactive.addInteractiveUserCount();
                    }
                }

            }
            // The whole list is redrawn because matched positions are not tracked.
            notifyDataSetChanged();
        }
    }


    /**
     * Records the current user's PK choice on matching items: it marks them attended, raises the
     * total and participant counts, and adds one to the first option for side A or to the second
     * otherwise. Items without interactive data are skipped, and options change only when at least
     * two exist.
     */
    public void updatePKData(boolean isSelectA, String newsId) {
        if (TextUtils.isEmpty(newsId)) {
            return;
        }
        if (mList != null) {
            for (NewsItem newsItem : mList) {
                if (newsItem != null) {
                    if (newsId.equals(newsItem.getId())) {
                        Interactive interactive = newsItem.getInteractive();
                        if (interactive != null) {
                            interactive.setCurUserAttended(true);
                            interactive.addTotalCount();
                            interactive.addInteractiveUserCount();
                            ArrayList<Interactive.interactiveOptionItem> options = interactive.getInteractiveOption();
                            if (options != null && options.size() >= 2) {
                                if (isSelectA) {
                                    options.get(0).addCount();
                                    options.get(0).setCurUserSelected(true);
                                } else {
                                    options.get(1).addCount();
                                    options.get(1).setCurUserSelected(true);
                                }
                            }
                        }
                    }
                }

            }
            notifyDataSetChanged();
        }
    }

    private NewsItem getItem(int position) {
        // Reads mList directly; callers only pass positions below getItemCount.
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
