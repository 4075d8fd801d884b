/*
 * Binds a list of NewsItem entries to rows of the related-posts layout. setData swaps in the list
 * and triggers a refresh, after which the framework calls getCount and getView. getView inflates a
 * row once, caches its child views in a ViewHolder kept as the row's tag, and reuses that holder
 * on recycled rows before filling in the title, first image, author, date, likes, views and
 * followed badge. Image, date, divider and badge visibility are set on every bound row, so a
 * recycled row does not keep an earlier item's state.
 */
package com.brivazo.channel.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.utils.CountUtils;
import com.brivazo.common.data.Image;
import com.brivazo.common.data.NewsItem;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.utils.TimeUtils;
import com.brivazo.gduikit_text.GDTextView;

import java.util.List;

public class DetailPostsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Null until setData is called; getCount and getItem treat null as an empty list.
     */
    private List<NewsItem> mDatas;
    private Context mContext;

    public DetailPostsAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with attachToRoot false, so the parent supplies layout params without the
            // row being added to it here.
            convertView = mInflater.inflate(R.layout.detail_related_posts_item, parent, false);
            viewHolder.mImageView = (GDImageView)convertView.findViewById(R.id.home_list_item_image);
            viewHolder.mTitle = (GDTextView)convertView.findViewById(R.id.home_list_item_title);
            viewHolder.mAuthor = (GDTextView) convertView.findViewById(R.id.home_list_item_author);
            viewHolder.mDate = (GDTextView) convertView.findViewById(R.id.home_list_item_date);
            viewHolder.mLikes = (GDTextView)convertView.findViewById(R.id.home_list_item_like_count);
            viewHolder.mLooks = (GDTextView)convertView.findViewById(R.id.home_list_item_watch_count);
            viewHolder.mSubcribed = (GDTextView)convertView.findViewById(R.id.home_list_item_column_sub);
            viewHolder.mDivider = (ImageView)convertView.findViewById(R.id.divider);
            // The image height is two thirds of half the usable width. With a 1080 px screen and
            // 45 dp at 135 px, the width is 945, 945/2 is 472 by integer division, and 472 × 2/3
            // truncates to 314 px.
            ViewGroup.LayoutParams params = viewHolder.mImageView.getLayoutParams();
            int width = ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(45);
            params.height = (int) (width / 2 * (2f / 3f));
            viewHolder.mImageView.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows reuse the holder stored by setTag above, which skips the findViewById
            // lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Entries without a blogger are returned unbound, so the author lookups below can rely on
        // a non-null blogger.
        NewsItem itemData = mDatas.get(position);
        if (itemData == null || null == itemData.getBlogger()) {
            return convertView;
        }
        viewHolder.mTitle.setGDText(itemData.getTitle());

        if((itemData.getImageList() != null) && (itemData.getImageList().size() > 0)){
            viewHolder.mImageView.setVisibility(View.VISIBLE);
            viewHolder.mImageView.setImageUrl(((Image) itemData.getImageList().get(0)).getImgUrl());
        } else {
            // INVISIBLE rather than GONE keeps the image's space reserved in rows without a
            // picture.
            viewHolder.mImageView.setVisibility(View.INVISIBLE);
        }

        if (itemData.getBlogger() != null) {
            viewHolder.mAuthor.setGDText(itemData.getBlogger().getName());
        }

        // Likes pass through CountUtils.getFormatCount before display, while views below are shown
        // raw.
        int count = CountUtils.getFormatCount(itemData.getLikesCount());
        viewHolder.mLikes.setGDText(String.valueOf(count));

        // A date of 0 means no date, and the date field is then removed from the layout.
        if (itemData.getDate() != 0) {
            viewHolder.mDate.setVisibility(View.VISIBLE);
            viewHolder.mDate.setGDText(TimeUtils.getDateWithLang(itemData.getDate()));
        } else {
            viewHolder.mDate.setVisibility(View.GONE);
        }
        // The divider shows only when both a non-zero date and a non-empty author name exist.
        if (itemData.getDate() == 0 ||null == itemData.getBlogger() || TextUtils.isEmpty(itemData.getBlogger().getName())) {
            viewHolder.mDivider.setVisibility(View.GONE);
        } else {
            viewHolder.mDivider.setVisibility(View.VISIBLE);
        }
        viewHolder.mLooks.setGDText(String.valueOf(itemData.getViewsCount()));

        // The badge is set in both branches so that a recycled row does not carry it over.
        if (itemData.isFollowed()) {
            viewHolder.mSubcribed.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mSubcribed.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setData(List<NewsItem> data){
        // Keeps the given list reference and asks the attached view to rebind all rows.
        mDatas = data;
        notifyDataSetChanged();
    }
    /**
     * Per-row cache of child views, created once per inflated row and stored in that row's tag.
     */
    class ViewHolder{
        public GDImageView mImageView;
        public GDTextView mTitle;
        public GDTextView mAuthor;
        public GDTextView mDate;
        public GDTextView mLikes;
        public GDTextView mLooks;
        public GDTextView mSubcribed;
        public ImageView mDivider;
    }
}
