/*
 * Shows search-result bloggers as SearchBloggerItemView rows. Each bind records an exposure entry
 * in a GDVegetaglassExp tracker, carrying the position, the user id and the search keyword. Lists
 * arrive through setData and addData, updateSubscribeState patches follow state, and onStop closes
 * the tracker.
 */
package com.brivazo.search;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.channel.widget.GDNewsItemView;
import com.brivazo.common.data.Blogger;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDSearchBloggerMoreAdapter extends RecyclerView.Adapter implements GDNewsItemView.OnItemDeleteListener {

    private List<Blogger> mBlogger = new ArrayList<Blogger>();
    private Context mContext;
    private String mkeyWord;
    private GDVegetaglassExp mBloggerExp;

    public GDSearchBloggerMoreAdapter(Context context) {
        mContext = context;
        mBloggerExp = new GDVegetaglassExp("000010063");
    }

    /**
     * Null or empty input is ignored. Otherwise the current list object is cleared before the
     * caller's list replaces it, so a list passed to an earlier setData call is emptied as well.
     */
    public void setData(List<Blogger> data,String keyWord) {
        if (null != data && data.size() > 0) {
            mkeyWord = keyWord;
            mBlogger.clear();
            mBlogger = data;
            notifyDataSetChanged();
        }

    }

    public void addData(List<Blogger> data) {
        if (data != null && data.size() > 0) {
            mBlogger.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setData, this always notifies, even when no bloggers were held.
     */
    public void clear() {
        if(mBlogger.size() > 0){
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
        // The keyword goes only into the exposure map under "kw"; the row is given a fixed empty
        // string instead of mkeyWord.
        Blogger blogger = mBlogger.get(position);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("index", position);
        map.put("itemid", blogger.getUserId());
        map.put("kw", mkeyWord);

        mBloggerExp.add(blogger.getUserId(),map);
        ((SearchBloggerItemView)holder.itemView).setData(blogger,"");
    }

    @Override
    public void onItemDelete(View view, int position) {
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
    }

    /**
     * 更新搜索关注
     * @param uid
     */
    public void updateSubscribeState(String uid,boolean isSubscribe){
        // Updates every blogger whose user id equals uid, not just the first. The list is
        // refreshed once if any matched, even when the flag already had that value. uid must be
        // non-null because equals is called on it; null entries in the list are skipped.
        if(mBlogger != null && !mBlogger.isEmpty()){
            boolean isUpdate = false;
            for(Blogger blogger : mBlogger){
                if(blogger != null && uid.equals(blogger.getUserId())){
                    blogger.setLiked(isSubscribe);
                    isUpdate = true;
                }
            }

            if(isUpdate){
                notifyDataSetChanged();
            }
        }
    }
    
    /**
     * Closes the exposure tracker. Call it when the screen stops, because nothing else in this
     * adapter does.
     */
    public void onStop() {
        if (mBloggerExp != null) {
            mBloggerExp.shutdown();
        }
    }

    private static class BloggerViewHolder extends RecyclerView.ViewHolder {

        public View mConvertView;

        public BloggerViewHolder(View itemView) {
            super(itemView);

            mConvertView = itemView;
        }
    }
}
