/*
 * Feeds a RecyclerView with search-result news items, each drawn by a GDNewsItemView in one fixed
 * list style. setData replaces the items, addData appends to them and clear empties them. Each
 * bind also records an exposure entry for the item in a GDVegetaglassExp tracker, which shutdown
 * closes. Like and subscribe changes made elsewhere are patched into the held items, followed by a
 * full refresh. A delete request from a row asks GDContentAssistant to mark the news as
 * uninteresting before the item is removed.
 */
package com.brivazo.search;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.channel.utils.CountUtils;
import com.brivazo.channel.widget.GDNewsItemView;
import com.brivazo.common.api.GDContentAssistant;
import com.brivazo.common.data.NewsItem;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDSearchAdapter extends RecyclerView.Adapter implements GDNewsItemView.OnItemDeleteListener {

    /**
     * Starts empty, so getItemCount and addData work before any setData. After setData it is the
     * caller's own list object, so addData and deletions modify that list.
     */
    private List<NewsItem> mData = new ArrayList<>();

    private Context mContext;

    /**
     * Keyword handed to every row on bind. It stays null until setData supplies one; the
     * one-argument setData passes an empty string.
     */
    private String mKeyword;

    private GDVegetaglassExp mListVg;

    public GDSearchAdapter(Context context) {
        mContext = context;
        mListVg = new GDVegetaglassExp("000010050");

    }

    public GDSearchAdapter(Context context, List<NewsItem> data, String keyword) {
        mContext = context;
        mListVg = new GDVegetaglassExp("000010050");

        setData(data, keyword);
    }

    public void setData(List<NewsItem> data) {
        setData(data, "");
    }

    /**
     * Null or empty input is ignored and leaves the old items and keyword in place, so an empty
     * list does not empty the adapter; clear must be used for that.
     */
    public void setData(List<NewsItem> data, String keyword) {
        if (data != null && data.size() > 0) {
            mData = data;
            mKeyword = keyword;
            notifyDataSetChanged();
        }

    }

    public void addData(List<NewsItem> data) {
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mData.size() > 0) {
            mData.clear();

            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same configuration because getItemViewType always returns 0. The
        // adapter registers itself as the delete listener so that onItemDelete receives the row's
        // delete request.
        GDNewsItemView itemView = new GDNewsItemView(mContext);
        itemView.setIsRecommend(false);
        itemView.setHideSubscribe(true);
        itemView.setListStyle(1);
        itemView.setOnItemDeleteListener(GDSearchAdapter.this);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsItem item = mData.get(position);

        // Exposure data is recorded on every bind, so scrolling an item back into view calls add
        // again for the same id.
        HashMap<String, Object> extraDatas = new HashMap<String, Object>();
        extraDatas.put("location", position);
        extraDatas.put("itemid", item.getId());
        extraDatas.put("rcm", item.getRcm());

        mListVg.add(item.getId(), extraDatas);
        ((GDNewsItemView) holder.itemView).setData(item, mKeyword, position, 3);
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
     * Finds the first item whose id equals id and whose like state differs, then moves its
     * formatted like count by one and sets the flag. For example, 10 likes with like=true gives
     * getFormatCount(11). Items already in the requested state are passed over, so a repeated call
     * does not count twice.
     */
    public void updateLikeState(String id, boolean like) {
        if (mData != null) {
            for (NewsItem newsItem : mData) {
                if (newsItem.getId() != null && newsItem.getId().equals(id)) {
                    if (newsItem.isLike() != like) {
                        newsItem.setLikes(like ? CountUtils.getFormatCount(newsItem.getLikesCount() + 1)
                                : CountUtils.getFormatCount(newsItem.getLikesCount() - 1));
                        newsItem.setLike(like);

                        notifyDataSetChanged();

                        break;
                    }
                }
            }
        }
    }

    /**
     * Matches on the blogger's user id rather than the item id. It stops at the first item whose
     * subscription flag actually changes, so other items by the same blogger keep their old flag.
     */
    public void updateSubState(String id, boolean subscribe) {
        if (mData != null) {
            for (NewsItem newsItem : mData) {
                if (newsItem.getId() != null && newsItem.getBlogger().getUserId().equals(id)) {
                    if (newsItem.getBlogger().isLiked() != subscribe) {
                        newsItem.getBlogger().setLiked(subscribe);
                        notifyDataSetChanged();

                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onItemDelete(View view, final int position) {

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        };

        // The item is captured now and removed by identity in the callback, so the right entry is
        // still removed if positions shift while the request is pending. Removal happens only when
        // the callback reports true; onFailure leaves the list unchanged.
        final NewsItem item = mData.get(position);
        GDContentAssistant.uninterestedNews(item.getId(), new Callback<Boolean>() {

            @Override
            public void onSuccess(Boolean isSuccess) {
                if (isSuccess && mData.remove(item)) {
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int code, String msg) {

            }

        });
    }

    /**
     * Closes the exposure tracker created in the constructor; nothing else in this adapter closes
     * it, so callers must call this when the list is finished.
     */
    public void shutdown() {
        mListVg.shutdown();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        public View mConvertView;

        public ViewHolder(View itemView) {
            super(itemView);

            mConvertView = itemView;
        }

    }

}
