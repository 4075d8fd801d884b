/*
 * Feeds the vertical story pager one page per position: a cover at 0, one slide per story image
 * after it, and, when the story has outfits, a final product page. Each page's view type comes
 * from its position and its image's fields. Views removed in destroyItem are pooled by type, and
 * instantiateItem takes them back out, rebinding image and text slides to the new position's item.
 */
package com.brivazo.brand.story;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.channel.detail.imgdetail.GDDetailProductView;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.common.data.Image;
import com.brivazo.common.ui.vertical_viewpager.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandStoryAdapter extends PagerAdapter {
    private NewsDetail mStory;
    private Context mContext;
    /**
     * True when the story has at least one outfit, which adds the product page at the end.
     */
    private boolean mHasItem;

    // key Type, the value is List
    private HashMap<Integer, List<View>> mCachedView;
    
    // view type
    private static final int TYPE_COVER = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_IMAGE_TEXT = 2;
    private static final int TYPE_TEXT = 3;
    private static final int TYPE_ITEM = 4;
    
    @Override
    public int getCount() {
        // Example: getCountWithCover() of 4 with outfits gives 5 pages, 0 the cover, 1 to 3
        // images, 4 the product page; without outfits the count stays 4.
        return mHasItem ? mStory.getCountWithCover() + 1 : mStory.getCountWithCover();
    }
    
    public BrandStoryAdapter(@NonNull final NewsDetail story, Context context) {
        mStory = story;
        mContext = context;
        mCachedView = new HashMap<>(getTypeCount());
        mHasItem = mStory.getOutfits() != null && !mStory.getOutfits().isEmpty();
    }
    
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        Image item = null;
        // Only positions strictly between the cover and the product page carry an image; item
        // stays null at 0 and at getCountWithCover(), and getType settles both before it reads
        // item.
        if (position > 0 && position < mStory.getCountWithCover()) {
            item = getItem(position);
        }
        
        int type = getType(position, item);
        List<View> cacheVList = mCachedView.get(type);
        View contentView = null;
        // No pooled view of this type, so a new one is built; cover and product views bind the
        // whole story here and are later reused without rebinding.
        if (cacheVList == null || cacheVList.isEmpty()) {
            switch (type) {
                case TYPE_COVER:
                    contentView = new StoryCover(mContext, mStory);
                    break;
                case TYPE_TEXT:
                    contentView = new StoryText(mContext, item);
                    break;
                case TYPE_IMAGE:
                    contentView = new StoryImage(mContext, item);
                    break;
                case TYPE_IMAGE_TEXT:
                    contentView = new StoryImageText(mContext, item);
                    break;
                case TYPE_ITEM:
                    contentView = new GDDetailProductView(mContext);
                    contentView.setBackgroundResource(R.color.color_333333);
                    ((GDDetailProductView) contentView).setStoryStyle();
                    ((GDDetailProductView) contentView).setNewsId(mStory.getId());
                    ((GDDetailProductView) contentView).setData(mStory.getOutfits());
                    break;
                default:
                    break;
            }
        } else {
            // Reuses the oldest pooled view of this type and points image and text slides at the
            // current item.
            contentView = cacheVList.remove(0);
            if (contentView instanceof StoryImage) {
                ((StoryImage) contentView).setData(item);
            } else if (contentView instanceof StoryImageText) {
                ((StoryImageText) contentView).setData(item);
            } else if (contentView instanceof StoryText) {
                ((StoryText) contentView).setData(item);
            }
        }
        container.addView(contentView);
        return contentView;
    }
    
    private int getTypeCount() {
        return 5;
    }
    
    private int getType(int position, Image item) {
        // Chained choice: 0 is the cover and getCountWithCover() the product page; any other item
        // with no image URL is text, one with an image but no title is an image, and one with both
        // is image with text.
        return position == 0 ? TYPE_COVER : position == mStory.getCountWithCover() ? TYPE_ITEM : 
            TextUtils.isEmpty(item.getImgUrl()) ? TYPE_TEXT : TextUtils.isEmpty(item.getTitle()) ? TYPE_IMAGE : TYPE_IMAGE_TEXT;
    }
    
    private Image getItem(int position) {
        // Position 1 maps to image 0, since position 0 is the cover.
        return mStory.getImageList().get(position - 1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            Image item = null;
            // The type is worked out exactly as in instantiateItem, so the view goes back to the
            // pool it was taken from.
            if (position > 0 && position < mStory.getCountWithCover()) {
                item = getItem(position);
            }
            
            int type = getType(position, item);
            View v = (View) object;
            container.removeView(v);
            List<View> cacheList = mCachedView.get(type);
            if (cacheList == null) {
                cacheList = new ArrayList<View>();
                mCachedView.put(type, cacheList);
            }
            cacheList.add(v);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The view returned by instantiateItem is itself the page key, so identity is enough.
        return view == object;
    }
    
    public void cleanAll() {
        // Drops every pooled view and the pool itself; the story screen calls this when it is
        // destroyed.
        mCachedView.clear();
        mCachedView = null;
    }
}
