/*
 * Feeds a RecyclerView with one news row per NewsItem from a search, each a GDNewsItemView in
 * style 2 with the no-interest control hidden. setData replaces the backing list, addData appends
 * further pages and clear empties it, and each change that happens calls notifyDataSetChanged.
 * Every bind reports the row's position, id and rcm to mListVg under the item id, and shutdown
 * passes shutdown on to mListVg. updateLikeState and updateSubState edit items in place and
 * redraw.
 */
package com.brivazo.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.biz.common.item.GDNewsItemView;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.utils.CountUtils;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDSearchAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Starts empty so getItemCount and clear work before any setData. setData stores the caller's
     * list itself, so a later addData appends to that same list object.
     */
    private List<NewsItem> mData = new ArrayList<>();
    private String mKeyword;
    private GDVegetaglassExp mListVg;

    public GDSearchAdapter(Context context, List<NewsItem> newsItems, String keyword) {
        super();
        mContext = context;
        mListVg = new GDVegetaglassExp("000010050");
        setData(newsItems, keyword);
    }

    public GDSearchAdapter(Context context) {
        mContext = context;
        mListVg = new GDVegetaglassExp("000010050");
    }

    public void setData(List<NewsItem> newsItems) {
        setData(newsItems, "");
    }

    /**
     * Null or empty input is ignored and the previous rows and keyword stay, so an empty page of
     * results never blanks the list.
     */
    public void setData(List<NewsItem> newsItems, String keyword) {
        if (newsItems != null && newsItems.size() > 0) {
            mData = newsItems;
            mKeyword = keyword;
            notifyDataSetChanged();
        }
    }

    public void addData(List<NewsItem> newsItems) {
        if (newsItems != null && newsItems.size() > 0) {
            mData.addAll(newsItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies only when rows were actually removed.
     */
    public void clear() {
        if(mData.size() > 0){
            mData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int style = 2;
        GDNewsItemView mItemView = new GDNewsItemView( mContext ,style);
        mItemView.IsShowNoInterest(false);
        return new ViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no header rows, position maps straight to the index in mData.
        NewsItem mItemData = mData.get(position);
        HashMap<String, Object> map = new HashMap<>();
        map.put("location", position);
        map.put("itemid", mItemData.getId());
        map.put("rcm", mItemData.getRcm());
        mListVg.add(mItemData.getId(), map);
        ((GDNewsItemView) holder.itemView).setData(mItemData, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Only the first item with that id whose like flag differs is changed, and its count moves by
     * one: liked with 9 likes gives CountUtils.getFormatCount(10). Items already in the requested
     * state are skipped, and nothing is redrawn if no item changes.
     */
    public void updateLikeState(String itemId, boolean isLike) {
        if (mData != null) {
            for (NewsItem newsItem : mData) {
                if (newsItem.getId() != null && newsItem.getId().equals(itemId)) {
                    if (newsItem.isLike() != isLike) {
                        newsItem.setLikes(isLike ? CountUtils.getFormatCount(newsItem.getLikesCount() + 1) : CountUtils.getFormatCount(newsItem.getLikesCount() - 1));
                        newsItem.setLike(isLike);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Matches on the item's blogger user id, not the item id, and stops after the first item whose
     * follow flag changes.
     */
    public void updateSubState(String itemId, boolean isSub){
        if (mData != null ) {
            for (NewsItem newsItem : mData) {
                if (newsItem.getId() != null && newsItem.getBlogger().getUserId().equals(itemId)) {
                    if (newsItem.getBlogger().isLiked() != isSub) {
                        newsItem.getBlogger().setLiked(isSub);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        public ViewHolder(View v) {
            super(v);
            mConvertView = v;
        }
    }
    public void shutdown(){
        mListVg.shutdown();
    }
}
