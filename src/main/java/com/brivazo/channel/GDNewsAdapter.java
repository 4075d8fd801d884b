/*
 * Backs a RecyclerView of NewsItem rows: word tags, recommended bloggers, banners and news cards.
 * getItemViewType and onCreateViewHolder share one code. Type 1 rows become type*10+style, so type
 * 1 style 3 gives 13, and 13/10 == 1 with 13%10 == 3 rebuilds the style. Other types pass through
 * unchanged. Binding fills each view and logs statistics: non-news rows send event 000010008 right
 * away, while news rows are queued in an exposure collector that the owner must stop through
 * onStop(). In recommend mode, news views report deletes, and a row is removed only after the
 * server accepts the "uninterested" call.
 */
package com.brivazo.channel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.channel.widget.GDAutoScrollBanner;
import com.brivazo.channel.widget.GDCommonBannerView;
import com.brivazo.channel.widget.GDNewsItemView;
import com.brivazo.channel.widget.GDRecommendBlogger;
import com.brivazo.channel.widget.GDWordView;
import com.brivazo.common.api.GDContentAssistant;
import com.brivazo.common.data.Image;
import com.brivazo.common.data.NewsItem;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDNewsAdapter extends RecyclerView.Adapter implements GDNewsItemView.OnItemDeleteListener {


    /**
     * Only ever assigned here. The setData overloads copy the caller's items into this list
     * instead of keeping the caller's list.
     */
    private List<NewsItem> mData = new ArrayList<>();

    private Context mContext;

    private boolean mIsRecommend = false;

    /**
     * Sent to row views and logged as "tableid" in every statistics map.
     */
    private String mChannelId = "";//频道ID

    /**
     * Built in the constructor with its event id. onBindViewHolder adds one entry per bound news
     * row, keyed by news id, until onStop shuts it down.
     */
    private GDVegetaglassExp mNewsVg;

    /**
     * A news row whose id equals this is flagged "just now". An empty string flags nothing.
     */
    private String mNewsid = "";

    /**
     * Only the value 5 has an effect: bound news views are then told the channel type.
     */
    private int mChannelType = 0;

    public GDNewsAdapter(Context context,List<NewsItem> data){
        mContext = context;
        mNewsVg = new GDVegetaglassExp("000010026");
        setData(data);
    }

    public GDNewsAdapter(Context context) {
        this(context, null);
    }


    /**
     * Positions at or past the end of the list report type 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if(mData != null && position < mData.size()){
            if(mData.get(position).getType()==1){
                type = mData.get(position).getType()*10 + mData.get(position).getStyle();
            }else{
                type = mData.get(position).getType();
            }
        }
        return type;
    }

    public void setIsRecommend(boolean isRecommend){
        mIsRecommend = isRecommend;
    }

    public void setChannelType(int type){
        mChannelType = type;
    }

    /**
     * Replaces the whole list and redraws everything. Callers pass an empty newsid to clear the
     * "just now" flag.
     */
    public void setData(List<NewsItem> data,String channelId, String newsid) {
        mNewsid = newsid;
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mChannelId = channelId;
        notifyDataSetChanged();

    }

    /**
     * Hands out the live list: GDNewsFragment.onLike edits items in place and then calls
     * notifyDataSetChanged.
     */
    public List<NewsItem> getData(){
        return mData;
    }

    public void setData(List<NewsItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();

    }

    /**
     * Appends and rebinds all rows, not only the new range.
     */
    public void addData(List<NewsItem> data) {
        if (mData == null) {
            setData(data);
        } else {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setFirstNewsId(String fisrtNewsId) {
        mNewsid = fisrtNewsId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = null;
        // The recommend flag is read when a view is created, so calling setIsRecommend later
        // leaves already-created news views unchanged.
        if(viewType == 4){
           convertView = new GDWordView(mContext);
        }else if(viewType == 3){
            convertView = new GDRecommendBlogger(mContext);
        }else if(viewType == 2){
            convertView = new GDCommonBannerView(mContext, GDCommonBannerView.CHANNEL_BANNER);
        }else if(viewType/10 == 1){
            int style = viewType%10;
            GDNewsItemView newsItemView = new GDNewsItemView(mContext);

            newsItemView.setIsRecommend(mIsRecommend);
            newsItemView.setListStyle(style);
            if(mIsRecommend){
                newsItemView.setOnItemDeleteListener(this);
            }
            convertView = newsItemView;
        }else{
            return null;
        }
        ViewHolder vh = new ViewHolder(convertView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final  NewsItem item = mData.get(position);
        int type = item.getType();
        // This map is shared by the word, blogger and banner branches. Each one logs location,
        // index 0 and tableid.
        HashMap<String, Object> bannermap = new HashMap<String, Object>();
        bannermap.put("location", position);
        bannermap.put("index", 0);
        bannermap.put("tableid", mChannelId);
        if(type == 4){
            ((GDWordView)holder.itemView).setData(item.getRecommendLabels(),mChannelId,position,item.getId());
            GDVegetaglass.instance().event("000010008",bannermap);
        }else if(type == 3){
            ((GDRecommendBlogger)holder.itemView).setData(item.getRecommendBloggers(),mChannelId, position);
            GDVegetaglass.instance().event("000010008", bannermap);
        }else if(type == 2){

            // Only a banner in the first row gets the divider line and top margin.
            if(position == 0){
                ((GDCommonBannerView)holder.itemView).setShowLine(true);
                ((GDCommonBannerView)holder.itemView).setMarginTop(true);
            }else{
                ((GDCommonBannerView)holder.itemView).setShowLine(false);
                ((GDCommonBannerView)holder.itemView).setMarginTop(false);
            }

            ((GDCommonBannerView)holder.itemView).setData(item.getBanners(), mChannelId, position);
            GDAutoScrollBanner mScrollBanner = ((GDCommonBannerView) holder.itemView).getmScrollBanner();
            // The image URL is logged only when the banner's current index falls inside the banner
            // list. For example, index 2 with three banners logs the third image, and index 3
            // would log no URL.
            if(item.getBanners()!=null&&mScrollBanner!=null && mScrollBanner.getCurrentIndex() < item.getBanners().size()){
                bannermap.put("url", ((Image) item.getBanners().get(mScrollBanner.getCurrentIndex())).getImgUrl());
            }
            GDVegetaglass.instance().event("000010008",bannermap);
        }else if(type == 1){

            // Logged later through the exposure collector instead of firing an event now; "source"
            // is fixed to "home".
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("location",position);
            map.put("newsid",item.getId());
            map.put("tableid", mChannelId);
            map.put("rcm", item.getRcm());
            map.put("source","home");//列表还是详情 的来源
            mNewsVg.add(item.getId(),map);

            // Sets the flag in both directions, because a recycled row may carry an item flagged
            // on an earlier bind.
            if(!TextUtils.isEmpty(mNewsid) && item.getId().equals(mNewsid)){
                item.setIsShowJustNow(true);
            }else{
                item.setIsShowJustNow(false);
            }

            ((GDNewsItemView)holder.itemView).setData(item ,0, position, mChannelId);
            if(mChannelType == 5){
                ((GDNewsItemView)holder.itemView).setChannleType(mChannelType);
            }
        }
    }


    @Override

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 :mData.size();
    }

    @Override
    public void onItemDelete(View view, final int position) {

        Animator.AnimatorListener mAnimListen=new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        // The item is fetched by position now, but removed by object on success. So if rows shift
        // while the request is pending, the right item still leaves, and a duplicate removal
        // returns false and skips the redraw.
        final NewsItem deletedItem = mData.get(position);
        GDContentAssistant.uninterestedNews(deletedItem.getId(),new Callback<Boolean>(){

            @Override
            public void onSuccess(Boolean data) {
                if(data && mData.remove(deletedItem)){
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

        });

    }

    /**
     * Collapses the view's height linearly over 250 ms and hides it at the end. For example, with
     * a measured height of 200 px, fraction 0.25 gives 200 − 50 = 150 px.
     */
    private void deleteAnim(View view,Animator.AnimatorListener animatorListener){
        final View animView=view;

        final int oldHeight = view.getMeasuredHeight();
        final ValueAnimator animator = ValueAnimator.ofInt(0, 1).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animator.getAnimatedFraction();
                // At the final frame the view is set to GONE instead of being given height 0.
                if (fraction == 1f) {
                    animView.setVisibility(View.GONE);
                } else {
                    animView.getLayoutParams().height = oldHeight - (int) (oldHeight * fraction);
                    animView.requestLayout();
                }
            }
        });

        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }

        animator.start();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        public View mConvertView;

        public ViewHolder(View itemView) {
            super(itemView);
            mConvertView = itemView;
        }

    }

    /**
     * Must be called by the owner (GDNewsFragment.onStop) to shut down the news exposure
     * collector.
     */
    public void onStop(){
        if(mNewsVg!=null){
            mNewsVg.shutdown();
        }
    }

}
