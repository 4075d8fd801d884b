/*
 * Shows the full list of bloggers that match a search keyword, one SearchBloggerItemView per
 * Blogger. setData replaces the list on a new search and addData appends later pages. Binding a
 * row hands its index, user id and the keyword to mBloggerExp under the user id.
 * updateSubscribeState flips the follow flag on matching bloggers, and onStop shuts mBloggerExp
 * down.
 */
package com.brivazo.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.biz.data.Blogger;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.search.widget.SearchBloggerItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDSearchBloggerMoreAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Blogger> mBlogger = new ArrayList<>();
    private String mkeyWord;
    private GDVegetaglassExp mBloggerExp;

    public GDSearchBloggerMoreAdapter(Context context) {
        mContext = context;
        mBloggerExp = new GDVegetaglassExp("000010063");
    }

    /**
     * Null or empty input is ignored. Otherwise the previous list object is emptied before the
     * field is pointed at the caller's list, which later addData calls then extend.
     */
    public void setData(List<Blogger> bloggers, String keyWord) {
        if (bloggers != null && bloggers.size() > 0) {
            mkeyWord = keyWord;
            mBlogger.clear();
            mBlogger = bloggers;
            notifyDataSetChanged();
        }
    }

    public void addData(List<Blogger> bloggers){
        if (bloggers != null && bloggers.size() > 0) {
            mBlogger.addAll(bloggers);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setData and addData, this notifies even when the list was already empty.
     */
    public void clear(){
        if (mBlogger.size() > 0){
            mBlogger.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBlogger == null ? 0 : mBlogger.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchBloggerItemView blogerViews = new SearchBloggerItemView(mContext);
        return new BloggerViewHolder(blogerViews);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Blogger blogger = mBlogger.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put("index", position);
        params.put("itemid", blogger.getUserId());
        params.put("kw", mkeyWord);
        mBloggerExp.add(blogger.getUserId(), params);
        ((SearchBloggerItemView) holder.itemView).setData(blogger, "");
    }

    /**
     * userId must be non-null because equals is called on it. Every blogger with that id is
     * updated, not only the first. The list is redrawn once, and only when at least one blogger
     * matched.
     */
    public void updateSubscribeState(String userId, boolean isSub) {
        if (mBlogger != null && !mBlogger.isEmpty()) {
            boolean needRefresh = false;
            for (Blogger blogger : mBlogger) {
                if (blogger != null && userId.equals(blogger.getUserId())) {
                    blogger.setLiked(isSub);
                    needRefresh = true;
                }
            }
            if (needRefresh) {
                notifyDataSetChanged();
            }
        }
    }

    public void onStop() {
        if (mBloggerExp != null) {
            mBloggerExp.shutdown();
        }
    }
    private static class BloggerViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        public BloggerViewHolder(View v) {
            super(v);
            mConvertView = v;
        }
    }
}
