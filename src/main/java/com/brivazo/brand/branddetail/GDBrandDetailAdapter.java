/*
 * Feeds a RecyclerView for a brand page from a flat list of GDBrandDetailData, where each row's
 * integer type picks both the holder built in onCreateViewHolder and the cast applied in
 * onBindViewHolder. Rows include section heads, description, a story carousel, vote/topic/PK
 * interactive cards, a store-location row, two-column product cells and a horizontal similar-brand
 * banner. setBrandItem must be called before vote or topic holders are created, because those read
 * the brand id, and it also starts a nearest-store lookup that later re-renders the location row.
 * Binding records product and interactive exposures into trackers that shutDown stops, and the
 * refresh/update methods change model objects inside mList in place before notifying.
 */
package com.brivazo.brand.branddetail;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.common.item.InteractivePKView;
import com.brivazo.biz.common.item.InteractiveVote.InteractiveVoteView;
import com.brivazo.biz.common.widgets.ScaleItemRecyclerView;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.data.Interactive;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.lbs.GDLocation;
import com.brivazo.biz.lbs.GDLocationManager;
import com.brivazo.biz.lbs.ILocationCallback;
import com.brivazo.biz.utils.CountUtils;
import com.brivazo.brand.BrandStoryAdapter;
import com.brivazo.brand.branddetail.itemview.GDBrandDesView;
import com.brivazo.brand.branddetail.itemview.GDBrandImgView;
import com.brivazo.brand.branddetail.itemview.GDBrandInformationView;
import com.brivazo.brand.branddetail.itemview.GDBrandItemHeadView;
import com.brivazo.brand.branddetail.itemview.GDBrandLocationView;
import com.brivazo.brand.data.GDBrandDetailData;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.mine.like.viewItem.ProductItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDBrandDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Positions index straight into this list; setData replaces its contents and addData appends
     * to it.
     */
    public List<GDBrandDetailData> mList;
    /**
     * Each of the four exposure trackers is built with its own fixed event code, and shutDown
     * stops all of them.
     */
    private GDVegetaglassExp mBannerVg;
    private GDVegetaglassExp mProductVg;

    private GDVegetaglassExp mBannerStoryVg;
    private GDVegetaglassExp mInteractiveVg;

    private BrandItem mBrandItem;
    /**
     * Stored by the banner bind; SpaceItemDecoration reads its size to find the last banner item.
     */
    private List<BrandItem> mSimilarBrandItem;
    private ZoomRecyleView mZoomRecyleView;
    /**
     * Stays null until a store lookup succeeds, and is handed to the location row on every bind,
     * so that row must cope with null.
     */
    private GDLocation mNearestStore;
    /**
     * Holds the description view created most recently; refreshMyLike and refreshMyOwn update it
     * directly instead of rebinding the row.
     */
    private GDBrandDesView mItemDesView;

    public GDBrandDetailAdapter(Context context, ZoomRecyleView zoomRecyleView) {

        mContext = context;
        mList = new ArrayList<GDBrandDetailData>();
        mBannerVg = new GDVegetaglassExp("000010033");
        mProductVg = new GDVegetaglassExp("000010035");
        mBannerStoryVg = new GDVegetaglassExp("000000076");
        mInteractiveVg = new GDVegetaglassExp("000000045");
        mZoomRecyleView = zoomRecyleView;
    }

    /**
     * A null item still clears mBrandItem but skips the lookup. Only the first store returned is
     * kept; a failed or empty lookup leaves the previous mNearestStore. The full-set notify is
     * what redraws the location row with the store.
     */
    public void setBrandItem(BrandItem item){
        mBrandItem = item;
        if(mBrandItem != null){
            GDLocationManager.get().getNearestStoreByKeyword(mBrandItem.getPoiKeyword(), new ILocationCallback() {
                @Override
                public void onLocationDone(List<GDLocation> locations) {
                    if(locations != null && !locations.isEmpty()){
                        GDLocation location = locations.get(0);
                        if(location != null){
                            mNearestStore = location;
                            GDBrandDetailAdapter.this.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onLocationFailed(String errMsg) {

                }
            });
        }
    }

    /**
     * A null list is ignored, so the old rows stay; ArrayList.addAll copies element references
     * into mList, so later changes to the caller's list do not add or remove rows here.
     */
    public void setData(List<GDBrandDetailData> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends without checking for duplicates and redraws every row, not only the new range.
     */
    public void addData(List<GDBrandDetailData> list) {
        if (list != null) {
            mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                GDBrandImgView itemImgView = new GDBrandImgView(mContext);
                holder = new BrandBigImageHolder(itemImgView);
                break;
            case 1:
                // Overwrites the field each time a description holder is created, so refreshes
                // reach only the newest one.
                mItemDesView = new GDBrandDesView(mContext);
                holder = new BrandDesHolder(mItemDesView);
                break;
            case 2:
                // Passing parent with attachToRoot false keeps the layout's root attributes
                // without adding the view to the parent.
                ScaleItemRecyclerView storyView = (ScaleItemRecyclerView) LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_story_list, parent, false);
                holder = new BrandStroyHolder(storyView);
                break;
            case 3:
                GDBrandInformationView itemBannerView = new GDBrandInformationView(mContext);
                holder = new BannerHolder(itemBannerView);
                break;
            case 4:
                // Vote (type 4) and topic (type 5) cards share InteractiveVoteView, told apart by
                // 8 and 6, the same codes GDBrandHelper reads from NewsItem.getNewsType;
                // mBrandItem must be non-null here.
                InteractiveVoteView voteView = new InteractiveVoteView(mContext, 8,mBrandItem.getId());
                holder = new BannerVoteHolder(voteView);
                break;
            case 5:
                InteractiveVoteView topic = new InteractiveVoteView(mContext, 6,mBrandItem.getId());
                holder = new BannerTopicHolder(topic);
                break;
            case 6:
                InteractivePKView pkView = new InteractivePKView(mContext);
                holder = new BannerPKHolder(pkView);
                break;
            case 7:
                GDBrandLocationView locationView = new GDBrandLocationView(mContext);
                holder = new BrandLocationHolder(locationView);
                break;
            case 8:
                ProductItemView productItemView = new ProductItemView(mContext, 2);
                holder = new ProductHolder(productItemView);
                break;
            case 10:
                // With a null root, View.inflate drops the root's layout_ attributes, and
                // RecyclerView supplies default layout params.
                holder = new BrandBannerHolder(View.inflate(mContext, R.layout.channel_brand_detail_brand_banner_item, null));
                break;
            // section head views
            case 11:
            // All section heads share one view class, which receives viewType to tell the sections
            // apart.
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18:
                GDBrandItemHeadView headView = new GDBrandItemHeadView(mContext,viewType);
                holder = new BrandItemHeadHolder(headView);
                break;
            default:
                ProductItemView tempProductItemView = new ProductItemView(mContext, 2);
                holder = new ProductHolder(tempProductItemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        GDBrandDetailData data = getItem(position);
        if (data != null && data.getData() != null) {
            switch (data.getType()) {
                case 0:
                    BrandBigImageHolder imgHolder = (BrandBigImageHolder) holder;
                    imgHolder.loadData((BrandItem) data.getData());
                    break;
                case 1:
                    BrandDesHolder desHolder = (BrandDesHolder) holder;
                    desHolder.loadData((BrandItem) data.getData());
                    break;
                case 2:
                    BrandStroyHolder stroyHolder = (BrandStroyHolder) holder;
                    stroyHolder.loadItemData((List<Object>) data.getData(),0);
                    break;
                case 3:
                    BannerHolder informationHolder = (BannerHolder) holder;
                    informationHolder.loadData((BrandItem) data.getData());
                    break;
                case 4:
                    BannerVoteHolder voteHolder = (BannerVoteHolder) holder;
                    voteHolder.loadItemData((NewsItem) data.getData());
                    // Every bind adds an exposure entry, so scrolling the same card back into view
                    // adds it again.
                    addInteractiveExp((NewsItem) data.getData(),position);
                    break;
                case 5:
                    BannerTopicHolder topicHolder = (BannerTopicHolder) holder;
                    topicHolder.loadItemData((NewsItem) data.getData());
                    addInteractiveExp((NewsItem) data.getData(),position);
                    break;
                case 6:
                    BannerPKHolder pkHolder = (BannerPKHolder) holder;
                    pkHolder.loadItemData((NewsItem) data.getData());
                    addInteractiveExp((NewsItem) data.getData(),position);
                    break;
                case 7:
                    BrandLocationHolder locationHolder = (BrandLocationHolder) holder;
                    locationHolder.loadData((BrandItem) data.getData(),mNearestStore);
                    break;
                case 8:
                    ProductHolder productHolder = (ProductHolder) holder;
                    productHolder.loadData((ProductItem) data.getData(),position);
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 18:
                    BrandItemHeadHolder headHolder = (BrandItemHeadHolder) holder;
                    // Head rows show mBrandItem rather than the row's own data.
                    headHolder.loadData(mBrandItem);
                    break;
                case 10:
                    // Calls the private overload below, which takes the cast holder and list.
                    onBindViewHolder((BrandBannerHolder) holder, (List<BrandItem>) data.getData());
                    break;
            }
        }
    }

    /**
     * Attaches the banner adapter only the first time a given item view is bound, using the layout
     * id as tag key; later binds keep that first adapter even if given a different list. Storing
     * mSimilarBrandItem before setAdapter means the decoration has the list when offsets are first
     * measured.
     */
    private void onBindViewHolder(BrandBannerHolder holder, List<BrandItem> item) {
        if (holder.itemView.getTag(R.layout.channel_brand_detail_brand_banner_item) == null) {
            holder.itemView.setTag(R.layout.channel_brand_detail_brand_banner_item, item);
            mSimilarBrandItem = item;
            GDBrandBannerAdapter adapter = new GDBrandBannerAdapter(mContext, item, mBannerVg);
            if(mBrandItem != null) {
                adapter.setBrandId(mBrandItem.getId());
            }
            holder.brandBannerList.setAdapter(adapter);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }


    /**
     * ArrayList.get throws for a position outside the list.
     */
    public GDBrandDetailData getItem(int position) {
        GDBrandDetailData item = null;
        if (mList != null) {
            item = mList.get(position);
        }
        return item;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (mList != null) {
            size = mList.size();
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Changes only the first product row whose id matches and whose liked flag differs, then
     * notifies and stops; a match already in the wanted state is passed over and the scan goes on.
     * Example: likes 12 with isAdd true stores getFormatCount(13).
     */
    public void refreshLike(String feedId, boolean isAdd) {
        if (mList != null) {
            for (GDBrandDetailData detailData : mList) {
                if (detailData.getType() == 8) {
                    ProductItem item = (ProductItem) detailData.getData();
                    if (item != null && item.getId() != null) {
                        if (item.getId().equals(feedId) && item.getLiked() != isAdd) {
                            item.setLiked(isAdd);
                            int count = getLikeCount(item.getLikesCount(),isAdd);
                            item.setLikesCount(count);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike refreshLike it updates every vote or topic row with this id, creating an Interactive
     * when absent, and it notifies even when nothing matched.
     */
    public void updateData(String newsId){
        if(TextUtils.isEmpty(newsId))
            return;

        if(mList != null){
            for(GDBrandDetailData data:mList){
                if(data != null && (data.getType() == 4
                        || data.getType() == 5)){
                    NewsItem item = (NewsItem) data.getData();
                    if(item != null && newsId.equals(item.getId())){
                        Interactive interactive = item.getInteractive();
                        if(interactive == null){
                            interactive = new Interactive();
                            item.setInteractive(interactive);
                        }
                        interactive.addInteractiveUserCount();
                    }
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * For PK rows with this id, marks the user as attended, bumps total and user counts, and adds
     * one to option 0 when isA is true, otherwise option 1. Options change only when at least two
     * exist; a row without an Interactive is left as is.
     */
    public void updatePKData(boolean isA, String newsId){
        if(TextUtils.isEmpty(newsId))
            return;

        if(mList != null){
            for (GDBrandDetailData detailData : mList) {
                if(detailData != null && detailData.getType() == 6){
                    NewsItem item = (NewsItem) detailData.getData();
                    if(item != null && newsId.equals(item.getId())){
                        Interactive interactive = item.getInteractive();
                        if(interactive != null){
                            interactive.setCurUserAttended(true);
                            interactive.addTotalCount();
                            interactive.addInteractiveUserCount();
                            ArrayList<Interactive.interactiveOptionItem> list = interactive.getInteractiveOption();
                            if(list != null && list.size() >= 2){
                                if(isA) {
                                    list.get(0).addCount();
                                    list.get(0).setCurUserSelected(true);
                                }else{
                                    list.get(1).addCount();
                                    list.get(1).setCurUserSelected(true);
                                }
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds or removes one like before formatting, for example 12 and false gives
     * getFormatCount(11).
     */
    private int getLikeCount(final int count, final boolean isAdd) {
        return isAdd ? CountUtils.getFormatCount(count + 1) : CountUtils.getFormatCount(count - 1);
    }

    /**
     * Stops all four exposure trackers; each is null-checked first.
     */
    public void shutDown() {
        if (mBannerVg != null) {
            mBannerVg.shutdown();
        }
        if (mProductVg != null) {
            mProductVg.shutdown();
        }
        if (mInteractiveVg != null){
            mInteractiveVg.shutdown();
        }
        if(mBannerStoryVg != null){
            mBannerStoryVg.shutdown();
        }
    }

    /**
     * index is the card's ordinal among interactive rows (types 4, 5, 6) above it. Example: types
     * [0,1,11,2,13,5,4] at position 6 count one interactive before it, so index is 1.
     */
    private void addInteractiveExp(NewsItem data, int position) {
        if (mInteractiveVg != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("index", GDBrandHelper.getInteractivesIndex(mList,position));
            if (mBrandItem != null) {
                params.put("brandid", mBrandItem.getId());
            }
            params.put("id", data.getId());
           mInteractiveVg.add("000000045", params);
        }
    }

    /**
     * Acts only when the follow state changes, updating the model and the description view without
     * a rebind; a description holder must already exist.
     */
    public void refreshMyLike(boolean isCollected){
        if(mBrandItem != null && mBrandItem.getFollowStatus() != isCollected){
            mBrandItem.setFollowStatus(isCollected);
            mItemDesView.updateLikeView(isCollected);
        }
    }

    /**
     * Same pattern as refreshMyLike, for the collection status.
     */
    public void refreshMyOwn(boolean inMyOwn){
        if(mBrandItem != null && mBrandItem.getCollectionStatus() != inMyOwn){
            mBrandItem.setCollectionStatus(inMyOwn);
            mItemDesView.updateMyOwnView(inMyOwn);
        }
    }

    class BrandBigImageHolder extends RecyclerView.ViewHolder {
        GDBrandImgView mItemView;

        public BrandBigImageHolder(View itemView) {
            super(itemView);
            mItemView = (GDBrandImgView) itemView;
            // Each new image holder hands its image view to mZoomRecyleView.
            mZoomRecyleView.setImage(mItemView.getImgView());
        }

        public void loadData(BrandItem data) {
            mItemView.setData(data);
        }
    }

    class BrandDesHolder extends RecyclerView.ViewHolder {
        GDBrandDesView mItemView;

        public BrandDesHolder(View itemView) {
            super(itemView);
            mItemView = (GDBrandDesView) itemView;
        }

        public void loadData(BrandItem data) {
            mItemView.setData(data);
        }
    }

    /**
     * Layout manager and spacing are set once per holder; the adapter is attached later by the
     * private banner bind.
     */
    class BrandBannerHolder extends RecyclerView.ViewHolder {
        RecyclerView brandBannerList;

        public BrandBannerHolder(View itemView) {
            super(itemView);
            brandBannerList = (RecyclerView) itemView.findViewById(R.id.brand_series_list);
            // 10 dp gap between banner items, converted to pixels in the decoration.
            RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(10);
            brandBannerList.addItemDecoration(itemDecoration);
            brandBannerList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * Height is fixed to BrandStoryAdapter.ITEM_HEIGHT; every bind builds a fresh
     * BrandStoryAdapter that shares mBannerStoryVg.
     */
    class BrandStroyHolder extends RecyclerView.ViewHolder {
        private BrandStoryAdapter mAdapter;
        private ScaleItemRecyclerView mListView;

        public BrandStroyHolder(View itemView) {
            super(itemView);
            mListView = (ScaleItemRecyclerView) itemView;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , BrandStoryAdapter.ITEM_HEIGHT);
            mListView.setLayoutParams(params);
        }

        public void loadItemData(List<Object> data, int position) {
             mAdapter = new BrandStoryAdapter(mBannerStoryVg);
             mAdapter.setData(data);
             mListView.setAdapter(mAdapter);
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        GDBrandInformationView mItemView;

        public BannerHolder(View itemView) {
            super(itemView);
            mItemView = (GDBrandInformationView) itemView;
        }

        public void loadData(BrandItem data) {
            mItemView.setData(data);
        }
    }

    class BannerVoteHolder extends RecyclerView.ViewHolder {
        InteractiveVoteView voteView;

        public BannerVoteHolder(View itemView) {
            super(itemView);
            voteView = (InteractiveVoteView) itemView;
        }

        /**
         * The index is the one GDBrandHelper set from the card's place in the interactives list.
         */
        public void loadItemData(NewsItem item) {
            voteView.setData(item);
            voteView.setIndex(item.getIndex());
        }
    }

    class BannerTopicHolder extends RecyclerView.ViewHolder {
        InteractiveVoteView topView;

        public BannerTopicHolder(View itemView) {
            super(itemView);
            topView = (InteractiveVoteView) itemView;
        }

        public void loadItemData(NewsItem item) {
            topView.setData(item);
            topView.setIndex(item.getIndex());
        }
    }

    class BannerPKHolder extends RecyclerView.ViewHolder {
        InteractivePKView pkView;

        public BannerPKHolder(View itemView) {
            super(itemView);
            pkView = (InteractivePKView) itemView;
        }

        public void loadItemData(NewsItem item) {
            pkView.setData(item);
        }
    }

    class BrandLocationHolder extends RecyclerView.ViewHolder {
        GDBrandLocationView mItemView = null;

        public BrandLocationHolder(View itemView) {
            super(itemView);
            mItemView = (GDBrandLocationView) itemView;
        }

        public void loadData(BrandItem data, GDLocation nearestStore) {
            mItemView.setData(data,nearestStore);
        }
    }

    class ProductHolder extends RecyclerView.ViewHolder {
        ProductItemView mItemView;

        public ProductHolder(View itemView) {
            super(itemView);
            mItemView = (ProductItemView) itemView;
        }

        /**
         * On-screen slot comes from the adapter position (column position % 2, row position / 2),
         * while the exposure uses tempP, the product's ordinal among type-8 rows, which ignores
         * rows above. Example: the first product at position 9 shows location 1, index 4, but logs
         * index 0, location 0. mBrandItem must be set.
         */
        public void loadData(ProductItem data,int position) {
            // 找出对应productItem 真实的index 和 location
            int tempP = GDBrandHelper.getTypeIndex(mList, data, 8);
            mItemView.setLocation(position % 2);
            mItemView.setIndex(position / 2);
            // 增加Item View 曝光
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("brandid", mBrandItem.getId());
            map.put("itemid", data.getId());
            map.put("index", tempP / 2);
            map.put("location", tempP % 2);
            // Keyed by product id, and repeated on every bind.
            mProductVg.add(data.getId(), map);
            mItemView.updateData(data);
        }
    }

    /**
     * Gives banner items a gap of mSpace on the right, with 20 dp before the first item and after
     * the last. Example with 3 items: item 0 gets left 20 dp and right 10 dp, item 1 right 10 dp,
     * item 2 right 20 dp; a single item gets 20 dp on both sides.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        public SpaceItemDecoration(int space) {
            mSpace = ScreenTools.instance().dip2px(space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // mSimilarBrandItem is set before the adapter is attached, so it holds the banner list
            // when offsets are asked for.
            int itemCount = mSimilarBrandItem.size();
            int pos = parent.getChildAdapterPosition(view);
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            if (pos != itemCount - 1) {
                outRect.right = mSpace;
            }else{
                outRect.right = 0;
            }

            if(pos == 0){
                outRect.left = ScreenTools.instance().dip2px(20);
            }

            if(pos == itemCount - 1){
                outRect.right = ScreenTools.instance().dip2px(20);
            }
        }
    }

    /**
     * 头部Head 布局类型
     */
    class BrandItemHeadHolder extends RecyclerView.ViewHolder {
        GDBrandItemHeadView mItemView;
        public BrandItemHeadHolder(View itemView) {
            super(itemView);
            mItemView = (GDBrandItemHeadView) itemView;
        }
        public void loadData(BrandItem data) {
            mItemView.setData(data);
        }
    }

}
