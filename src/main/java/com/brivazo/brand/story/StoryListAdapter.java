/*
 * Feeds a RecyclerView with story rows: setData replaces and addData appends to a list the adapter
 * owns, and onBindViewHolder fills each row's title, summary, date, brand icon and first image.
 * Each bind also hands the tracker mListVg a map of position, id, show type and city id.
 * ItemHolder keeps the bound NewsItem so its two click listeners can log an event and route to the
 * brand page or the story page. Call shutdown when the list is finished with, to end the tracker
 * built in the constructor.
 */
package com.brivazo.brand.story;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoryListAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<NewsItem> mList;

    /**
     * Image height shared by every row and fixed once at class load: screen width less 75dp,
     * scaled by 0.75. On a 1080px-wide screen where dip2px(75) gives 225, that is (1080 - 225) *
     * 0.75 = 641.25, cast down to 641.
     */
    private static final int HEIGHT = (int) ((ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(75)) * 0.75f);

    private String mBrandId;

    private GDVegetaglassExp mListVg;

    public StoryListAdapter(Context context) {
        mContext = context;
        mListVg = new GDVegetaglassExp("000010026");
    }

    public void setBrandId(String brandId) {
        mBrandId = brandId;
    }

    /**
     * Replaces the whole list, and a null argument leaves it empty. The list is created lazily, so
     * getItemCount stays 0 until this or addData first runs.
     */
    public void setData(List<NewsItem> itemList) {
        if (mList == null) {
            mList = new ArrayList<NewsItem>();
        }

        mList.clear();

        if (itemList != null) {
            mList.addAll(itemList);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends, as for a next page. A null argument adds nothing but still refreshes, and every row
     * is refreshed rather than just the new range.
     */
    public void addData(List<NewsItem> itemList) {
        if (mList == null) {
            mList = new ArrayList<NewsItem>();
        }

        if (itemList != null) {
            mList.addAll(itemList);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemHolder(View.inflate(mContext, R.layout.brand_story_list_item_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        NewsItem item = getItem(position);
        // The holder keeps the item so its click listeners act on the row it was last bound to.
        itemHolder.setData(item);
        itemHolder.mTitle.setText(item.getTitle());

        itemHolder.mDescription.setText(item.getSummary());
        itemHolder.mDescription.setVisibility(TextUtils.isEmpty(item.getSummary()) ? View.GONE : View.VISIBLE);

        // The avatar is set first, so a brand logo set further down replaces it when both exist.
        if (item.getBlogger() != null &&
            !TextUtils.isEmpty(item.getBlogger().getAvatar())) {
            itemHolder.mBrandIcon.setImageUrl(item.getBlogger().getAvatar());
        }

        if (item.getDate() > 0) {

            String[] time = TimeUtils.getDataArray(item.getDate());

            // Only a three-part date is shown: the first part goes to the year view and the other
            // two form the month/day text.
            if (time.length == 3) {
                itemHolder.mBrandYear.setText(time[0]);

                String[] today = TimeUtils.getDataArray(System.currentTimeMillis());
                // All three parts must match today's, so a date exactly one year back still shows
                // as month/day.
                if (time[0].equals(today[0]) && time[1].equals(today[1]) && time[2].equals(today[2])) {
                    itemHolder.mBrandMouthDay.setText(mContext.getResources().getString(R.string.brand_today));
                    itemHolder.mBrandMouthDay.setTextColor(Color.parseColor("#74d7c6"));
                } else {
                    itemHolder.mBrandMouthDay.setText(time[1] + "/" + time[2]);
                    itemHolder.mBrandMouthDay.setTextColor(Color.parseColor("#333333"));
                }

            }
        }

        if (item.getBrandInfo() != null &&
            !TextUtils.isEmpty(item.getBrandInfo().getLogo())) {
            itemHolder.mBrandIcon.setImageUrl(item.getBrandInfo().getLogo());
        }

        // Only the first image is used; a missing list, an empty list or a null first entry sets a
        // null URL instead.
        if (item.getImageList() != null && item.getImageList().size() > 0) {
            Image image = item.getImageList().get(0);
            if (image != null) {
                itemHolder.mImage.setImageUrl(image.getImgUrl());
            } else {
                itemHolder.mImage.setImageUrl(null);
            }
        } else {
            itemHolder.mImage.setImageUrl(null);
        }
        // Every bind, including a rebind after scrolling back, adds a map keyed by the item id to
        // mListVg.
        HashMap<String, Object> map = new HashMap<>();
        map.put("index", position);
        map.put("id", item.getId());
        map.put("type", item.getShowType());
        map.put("cityid", CityUtils.getLastCityId());
        mListVg.add(item.getId(), map);

    }

    private NewsItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 while mList is still null, before any data is set.
        return mList == null ? 0 : mList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private GDImageView mImage;

        private GDTextView mTitle;

        private GDTextView mDescription;

        private GDImageView mBrandIcon;

        private GDTextView mBrandYear;

        private GDTextView mBrandMouthDay;

        private NewsItem mItem;

        public void setData(NewsItem item) {
            mItem = item;
        }

        public ItemHolder(View itemView) {
            super(itemView);

            mImage = (GDImageView) itemView.findViewById(R.id.image);
            mImage.setDefaultDrawable(mContext.getResources().getDrawable(R.drawable.imageview_place_4divide3));
            mTitle = (GDTextView) itemView.findViewById(R.id.title);
            mDescription = (GDTextView) itemView.findViewById(R.id.description);

            // The cast needs the image's parent in the item layout to be a RelativeLayout; each
            // new row gets the fixed HEIGHT.
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mImage.getLayoutParams();
            ll.height = HEIGHT;
            mImage.setLayoutParams(ll);
            mBrandIcon = (GDImageView) itemView.findViewById(R.id.img_brand_icon);
            mBrandIcon.setDefaultDrawable(mContext.getResources().getDrawable(R.drawable.imageview_place_squal));
            mBrandYear = (GDTextView) itemView.findViewById(R.id.brand_year);
            mBrandMouthDay = (GDTextView) itemView.findViewById(R.id.brand_mouth_day);

            mBrandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nothing happens unless the bound item has brand info with a non-empty brand
                    // id, which goes into the route. indexOf gives the item's first position in
                    // the current list, or -1 if setData has since replaced it.
                    if (mItem != null && mItem.getBrandInfo() != null &&
                        !TextUtils.isEmpty(mItem.getBrandInfo().getBrandId())) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("cityid", CityUtils.getLastCityId());
                        map.put("brandid", mItem.getBrandInfo().getId());
                        map.put("id", mItem.getId());
                        map.put("type", mItem.getShowType());
                        map.put("index", mList.indexOf(mItem));
                        GDVegetaglass.instance().event("000000083", map);
                        GDRouter.toUriAct(mContext, "mogu://brandMuseum?brandId=" + mItem.getBrandInfo().getBrandId());
                    }

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the icon, so a row whose item has no brand id ignores the tap;
                    // the route carries both the news id and the brand id.
                    if (mItem != null && mItem.getBrandInfo() != null &&
                        !TextUtils.isEmpty(mItem.getBrandInfo().getBrandId())) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("cityid", CityUtils.getLastCityId());
                        map.put("id", mItem.getId());
                        map.put("type", mItem.getShowType());
                        map.put("index", mList.indexOf(mItem));
                        GDVegetaglass.instance().event("000010025", map);
                        GDRouter.toUriAct(v.getContext(), "mogu://brandStory?newsId=" + mItem.getId() + "&brandId=" + mItem.getBrandInfo().getBrandId());
                    }
                }
            });
        }
    }

    /**
     * Ends the tracker that onBindViewHolder fills.
     */
    public void shutdown(){
        mListVg.shutdown();
    }
}
