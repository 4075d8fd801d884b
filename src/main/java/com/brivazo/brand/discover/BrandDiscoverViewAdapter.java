/*
 * Renders the brand discovery feed as one RecyclerView list of mixed rows. Each MultiTypeData row
 * carries a type, an index within its section and a payload. getItemViewType returns that type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder passes the payload and a
 * location code to it. Look book and interactive rows are also added to GDVegetaglassExp instances
 * keyed by item id, and onStop shuts those instances down. updateData and updatePKData change
 * counts on the held rows in place and then rebind the whole list.
 */
package com.brivazo.brand.discover;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.common.item.InteractivePKView;
import com.brivazo.biz.common.item.InteractiveVote.InteractiveVoteView;
import com.brivazo.biz.common.item.ListTitleView;
import com.brivazo.biz.common.widgets.GDCommonBannerView;
import com.brivazo.biz.common.widgets.ScaleItemRecyclerView;
import com.brivazo.biz.data.Interactive;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.brand.BrandGoods;
import com.brivazo.brand.GDBrandGoodsView;
import com.brivazo.brand.discover.view.BannerViewHolder;
import com.brivazo.brand.discover.view.BrandStoryViewHolder;
import com.brivazo.brand.discover.view.BrandViewHolder;
import com.brivazo.brand.discover.view.DefaultViewHolder;
import com.brivazo.brand.discover.view.GoodsViewHolder;
import com.brivazo.brand.discover.view.PKViewHolder;
import com.brivazo.brand.discover.view.ShowViewHolder;
import com.brivazo.brand.discover.view.SquareBrandView;
import com.brivazo.brand.discover.view.TitleViewHolder;
import com.brivazo.brand.discover.view.TopicViewHolder;
import com.brivazo.brand.discover.view.VoteViewHolder;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandDiscoverViewAdapter extends RecyclerView.Adapter<DefaultViewHolder> {
    /**
     * Location codes passed as the third argument of DefaultViewHolder.setData. Interactive and
     * goods rows compute theirs from the row index instead.
     */
    public static final int LOCATION_BANNER = 0;
    public static final int LOCATION_BRAND_LIB = 1;
    public static final int LOCATION_STORY = 2;
    public static final int LOCATION_SHOW = 3;
    public static final int LOCATION_INTERACTIVE = 4;
    public static final int LOCATION_GOODS = 5;

    /**
     * Each instance gets its own fixed code string in the constructor and is shut down in onStop.
     */
    private GDVegetaglassExp mShowVg = null;
    private GDVegetaglassExp mInteractiveVg = null;
    private GDVegetaglassExp mGoodsItemVG = null;
    private GDVegetaglassExp mStoryVG = null;
    /**
     * Assigned by reference in the constructor, so the update methods below edit the same row
     * objects the caller built.
     */
    public ArrayList<TabBrandFragment.MultiTypeData> mMultiTypeData;
    public BrandDiscoverViewAdapter(ArrayList<TabBrandFragment.MultiTypeData> multiTypeData) {
        mMultiTypeData = multiTypeData;
        mShowVg = new GDVegetaglassExp("000000042");
        mInteractiveVg = new GDVegetaglassExp("000000045");
        mGoodsItemVG = new GDVegetaglassExp("000000049");
        mStoryVG = new GDVegetaglassExp("000000076");
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DefaultViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                SquareBrandView brandItemView = new SquareBrandView(parent.getContext());
                viewHolder = new BrandViewHolder(brandItemView);
                break;
            case 0:
                GDCommonBannerView commonView = new GDCommonBannerView(parent.getContext(), 3);
                viewHolder = new BannerViewHolder(commonView);
                break;
            case 2:
                ScaleItemRecyclerView discoverStory = (ScaleItemRecyclerView) layoutInflater
                        .inflate(R.layout.brand_story_list, parent, false);
                viewHolder = new BrandStoryViewHolder(discoverStory, mStoryVG);
                break;
            case 3:
                View lookbook = layoutInflater.inflate(R.layout.brand_list_show_item, parent,
                        false);
                viewHolder = new ShowViewHolder(lookbook);
                break;
            case 4:
                // Types 4 and 5 both use InteractiveVoteView, built with 6 and 8 as the second
                // argument, and differ in the holder class.
                InteractiveVoteView topicView = new InteractiveVoteView(parent.getContext(), 6, true);
                viewHolder = new TopicViewHolder(topicView);
                break;
            case 5:
                InteractiveVoteView voteView = new InteractiveVoteView(parent.getContext(),8,true);
                viewHolder = new VoteViewHolder(voteView);
                break;
            case 6:
                InteractivePKView pkView = new InteractivePKView(parent.getContext());
                viewHolder = new PKViewHolder(pkView);
                break;
            case 7:
                GDBrandGoodsView goodsView = new GDBrandGoodsView(parent.getContext(), 4);
                viewHolder = new GoodsViewHolder(goodsView);
                break;
            default:
                ListTitleView titleView = new ListTitleView(parent.getContext());
                viewHolder = new TitleViewHolder(titleView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder viewHolder, int position) {
       TabBrandFragment.MultiTypeData data = mMultiTypeData.get(position);
        int type=data.type;
        int itemIndex = data.index;// position within its section
        Object obj=data.data;
        switch (type) {
            case 0:
                // Banner and story rows are single blocks, so their index is fixed at 0.
                viewHolder.setData(obj, 0, LOCATION_BANNER);
                break;
            case 1:
                viewHolder.setData(obj, itemIndex, LOCATION_BRAND_LIB);
                break;
            case 2:
                viewHolder.setData(obj, 0, LOCATION_STORY);
                break;
            case 3:
                final NewsItem lookBookItem = (NewsItem) obj;
                viewHolder.setData(lookBookItem, itemIndex, LOCATION_SHOW);

                // Location, index and id are added to mShowVg under the item id every time the row
                // binds, which includes rebinding after a scroll.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("location", LOCATION_SHOW);
                map.put("index", itemIndex);
                map.put("id", lookBookItem.getId());
                mShowVg.add(lookBookItem.getId(),map);
                break;
            case 4:
               final NewsItem topicItem = (NewsItem) obj;
                // The location is the section index plus 4, so index 0 gives 4
                // (LOCATION_INTERACTIVE) and index 1 gives 5. Answer and PK rows below follow the
                // same rule and are also added to mInteractiveVg, without the location key that
                // look book rows get.
                viewHolder.setData(topicItem, itemIndex, itemIndex + 4);

                 map = new HashMap<String, Object>();
                map.put("index", itemIndex);
                map.put("id", topicItem.getId());
                mInteractiveVg.add(topicItem.getId(), map);
                break;
            case 5:
               final NewsItem answerItem = (NewsItem) obj;
                viewHolder.setData(answerItem, itemIndex, itemIndex + 4);

                map = new HashMap<String, Object>();
                map.put("index", itemIndex);
                map.put("id", answerItem.getId());
                mInteractiveVg.add(answerItem.getId(), map);
                break;
            case 6:
                final NewsItem pkItem = (NewsItem) obj;
                viewHolder.setData(pkItem, itemIndex, itemIndex + 4);

                map = new HashMap<String, Object>();
                map.put("index", itemIndex);
                map.put("id", pkItem.getId());
                mInteractiveVg.add(pkItem.getId(), map);
                break;
            case 7:
                final BrandGoods brandGoodsItem = (BrandGoods) obj;
                // Goods locations start at 5, so index 0 gives LOCATION_GOODS and index 2 gives 7.
                // Goods rows are not added to any GDVegetaglassExp here.
                viewHolder.setData(brandGoodsItem, itemIndex, itemIndex + 5);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                viewHolder.setData(type,0,0);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mMultiTypeData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiTypeData.get(position).type;
    }

    /**
     * Shuts down each of the four GDVegetaglassExp instances built in the constructor; none are
     * recreated afterwards.
     */
    public void onStop() {
        if (mShowVg != null) {
            mShowVg.shutdown();
        }

        if (mInteractiveVg != null) {
            mInteractiveVg.shutdown();
        }

        if (mGoodsItemVG != null) {
            mGoodsItemVG.shutdown();
        }

        if (mStoryVG != null) {
            mStoryVG.shutdown();
        }
    }

    /**
     * Adds one participant to every type 4 or type 5 row whose item id equals newsId. If the item
     * has no Interactive, an empty one is created first. PK rows (type 6) are updated by
     * updatePKData instead. An empty id or an empty list returns without rebinding.
     */
    public void updateData(String newsId) {
        if (TextUtils.isEmpty(newsId) || mMultiTypeData == null
                || mMultiTypeData.size() == 0) {
            return;
        }
        // The loop does not stop at the first match, so every row carrying the same id is
        // incremented.
        for(TabBrandFragment.MultiTypeData data : mMultiTypeData){
            if(data != null && (4 == data.type
                    || 5 == data.type)) {
                NewsItem newsItem = (NewsItem) data.data;
                if (newsItem != null && newsId.equals(newsItem.getId())) {
                    Interactive interactive = newsItem.getInteractive();
                    if (interactive == null) {
                        interactive = new Interactive();
                        newsItem.setInteractive(interactive);
                    }
                    interactive.addInteractiveUserCount();
                }
            }
        }
        // Rebinds every row, since the positions that changed are not tracked.
        notifyDataSetChanged();
    }

    /**
     * Records the user's PK choice on each type 6 row matching newsId. It marks the user as
     * attended and raises the total and participant counts. It then credits option 0 when
     * isSelectA is true, or option 1 otherwise.
     */
    public void updatePKData(boolean isSelectA,String newsId) {
        if ( TextUtils.isEmpty(newsId)|| mMultiTypeData == null
                || mMultiTypeData.size() == 0) {
            return;
        }
        for(TabBrandFragment.MultiTypeData data : mMultiTypeData){
            if(data != null && (6 == data.type)) {
                NewsItem newsItem = (NewsItem) data.data;
                if (newsItem != null && newsId.equals(newsItem.getId())) {
                    Interactive interactive = newsItem.getInteractive();
                    // Unlike updateData, a PK item without Interactive data is left untouched
                    // rather than given a new one.
                    if (interactive != null) {
                        interactive.setCurUserAttended(true);
                        interactive.addTotalCount();
                        interactive.addInteractiveUserCount();
                        ArrayList<Interactive.interactiveOptionItem> optionItems = interactive.getInteractiveOption();
                        // With fewer than two options, the attended flag and both counters are
                        // already raised, but no option is credited and the loop moves to the next
                        // row.
                        if (optionItems == null || optionItems.size() < 2) {
                            continue;
                        }
                        if (isSelectA) {
                            optionItems.get(0).addCount();
                            optionItems.get(0).setCurUserSelected(true);
                        } else {
                            optionItems.get(1).addCount();
                            optionItems.get(1).setCurUserSelected(true);
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
