/*
 * Feeds a ListView with related news posts. setData swaps in a list and triggers a redraw, after
 * which the framework calls getCount and getView for each row. getView inflates a row once, caches
 * its child views in a ViewHolder stored as the view's tag, and on recycled views only rebinds the
 * values. The image height is set only when a row is inflated, so recycled rows keep the size they
 * were given then.
 */
package com.brivazo.channel.detail.newsdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.utils.CountUtils;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gduikit_text.GDTextView;

import java.util.List;

public class DetailPostsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    
    private List<NewsItem> mDatas;
    public DetailPostsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until setData has been called.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different post once the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.detail_related_posts_item, parent, false);
            viewHolder.mImageView = (GDImageView)view.findViewById(R.id.home_list_item_image);
            viewHolder.mTitle = (GDTextView)view.findViewById(R.id.home_list_item_title);
            viewHolder.mAuthor = (GDTextView)view.findViewById(R.id.home_list_item_author);
            viewHolder.mDate = (GDTextView)view.findViewById(R.id.home_list_item_date);
            viewHolder.mLikes = (GDTextView)view.findViewById(R.id.home_list_item_like_count);
            viewHolder.mLooks = (GDTextView)view.findViewById(R.id.home_list_item_watch_count);
            viewHolder.mSubscribed = (GDTextView) view.findViewById(R.id.home_list_item_column_sub);
            viewHolder.mDivider = (ImageView) view.findViewById(R.id.divider);
            
            ViewGroup.LayoutParams params = viewHolder.mImageView.getLayoutParams();
            // Worked example: on a 1080 px wide screen at density 3, dip2px(45) is 135 and width
            // is 945. Integer division makes width / 2 equal 472, and 472 * 1.12 = 528.64
            // truncates to a 528 px image height.
            int width = ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(45);
            params.height = (int) (width / 2 * 1.12f);
            viewHolder.mImageView.setLayoutParams(params);
            
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }
        NewsItem itemData = mDatas.get(position);
        // If the item is null or has no blogger, the row is returned without binding, so a
        // recycled view keeps the previous row's text, image and visibilities.
        if (itemData != null && itemData.getBlogger() != null) {
            viewHolder.mTitle.setGDText(itemData.getTitle());
            if (itemData.getImageList() != null && itemData.getImageList().size() > 0) {
                viewHolder.mImageView.setVisibility(View.VISIBLE);
                viewHolder.mImageView.setImageUrl(((Image) itemData.getImageList().get(0)).getImgUrl());
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so rows without a picture
                // keep the same height.
                viewHolder.mImageView.setVisibility(View.INVISIBLE);
            }
            if (itemData.getBlogger() != null) { 
                viewHolder.mAuthor.setGDText(itemData.getBlogger().getName());
            }
            // Likes go through CountUtils formatting, while the view count below is shown as the
            // raw number.
            int count = CountUtils.getFormatCount(itemData.getLikesCount());
            viewHolder.mLikes.setGDText(String.valueOf(count));
            // A date of 0 means no date, and the date view is removed from the layout.
            if (itemData.getDate() != 0) {
                viewHolder.mDate.setVisibility(View.VISIBLE);
                viewHolder.mDate.setGDText(TimeUtils.getDateWithLang(itemData.getDate()));
            } else {
                viewHolder.mDate.setVisibility(View.GONE);
            }
            // The divider sits between author and date, so it is shown only when there is both a
            // non-zero date and a non-empty author name.
            if (itemData.getDate() == 0
                    || (itemData.getBlogger() == null || TextUtils.isEmpty(itemData.getBlogger()
                            .getName()))) {
                viewHolder.mDivider.setVisibility(View.GONE);
            } else {
                viewHolder.mDivider.setVisibility(View.VISIBLE);
            }
            viewHolder.mLooks.setGDText(String.valueOf(itemData.getViewsCount()));
            if (itemData.isFollowed()) {
                viewHolder.mSubscribed.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mSubscribed.setVisibility(View.GONE);
            }
        }
        return view;
    }
    
    /**
     * Stores the given list reference and redraws. Passing null empties the list.
     */
    public void setData(List<NewsItem> data) {
        mDatas = data;
        notifyDataSetChanged();
    }
    
    class ViewHolder {
        public GDImageView mImageView;
        public GDTextView mTitle;
        public GDTextView mAuthor;
        public GDTextView mDate;
        public GDTextView mLikes;
        public GDTextView mLooks;
        public GDTextView mSubscribed;
        public ImageView mDivider;
    }
}
