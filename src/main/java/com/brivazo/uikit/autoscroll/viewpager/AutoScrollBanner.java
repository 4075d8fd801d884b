/*
 * Shows a list of image records as auto-scrolling banner pages in the inherited ViewPager.
 * setBannerData stores the list and installs a fresh adapter. That adapter builds each page with a
 * caller's factory or with a built-in web image view. In loop mode it reports Integer.MAX_VALUE
 * pages and maps each virtual position back onto the list by remainder.
 */
package com.brivazo.uikit.autoscroll.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixronex.image.WebImageView;
import com.brivazo.uikit.autoscroll.model.ImageData;

import java.util.List;

public class AutoScrollBanner extends AutoScrollViewPager {

    private CustomViewFactory mFactory;
    private List<? extends ImageData> mBannerDataList;

    /**
     * Height-to-width ratio of the first banner, set when a page for list index 0 is instantiated.
     * Built-in views whose ratio matches it stretch with FIT_XY; the others crop.
     */
    private float mStandardRatio;

    public AutoScrollBanner(Context context) {
        this(context, null);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBannerData(List<? extends ImageData> dataList) {
        mBannerDataList = dataList;
        // A new adapter replaces any previous one, so pages are created from the new list rather
        // than reused from the old one.
        getContainer().setAdapter(new BannerAdapter());
        super.notifyDataSetChanged();
    }

    @Override
    protected PagerAdapter getAdapter() {
        return getContainer().getAdapter();
    }

    @Override
    protected int getCellCount() {
        return mBannerDataList == null ? 0 : mBannerDataList.size();
    }

    public void setFactory(CustomViewFactory factory) {
        mFactory = factory;
    }

    public interface CustomViewFactory {
        View onCreateView(ViewGroup parent, int position, ImageData data);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With looping on and at least two banners the pager sees a practically endless page
            // range. With one banner or none it sees the real size.
            return mEnableLoop && getCellCount() > 1 ? Integer.MAX_VALUE : getCellCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup viewPager, int position) {
            // Virtual position 7 with 3 banners maps to banner 1.
            int realPosition = position % getCellCount();
            ImageData data = mBannerDataList.get(realPosition);
            if (realPosition == 0) {
                // A width of 750 and a height of 300 give 0.4.
                mStandardRatio = (float) data.getH() / data.getW();
            }

            View view = null;
            // A factory set through setFactory takes over page creation entirely, so the click
            // listener and scaling below apply only to built-in views.
            if (mFactory != null) {
                view = mFactory.onCreateView(viewPager, realPosition, data);
            } else {
                view = createOwn(realPosition, data);
            }

            // ViewPager expects instantiateItem to add the view itself. Returning that same view
            // as the key is what lets isViewFromObject compare by identity.
            viewPager.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup viewPager, int position, Object obj) {
            if (obj != null) {
                viewPager.removeView((View) obj);
            }
        }

        private View createOwn(final int position, ImageData data) {

            WebImageView webImageView = new WebImageView(getContext());
            webImageView.setBackgroundColor(Color.parseColor("#f5f5f5"));

            webImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The captured position is the real list index, so listeners get the same
                    // index for every looped copy of a banner.
                    notifyOnItemClickListener(position);
                }
            });

            if (!TextUtils.isEmpty(data.getImg())) {
                webImageView.setImageUrl(data.getImg());
                // A banner shaped like the first one fills the page exactly. A differently shaped
                // one is cropped instead of stretched out of proportion.
                if ((float)data.getH() / data.getW() != mStandardRatio) {
                    webImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    webImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else if (data.getImgRes() > 0) {
                webImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                webImageView.setImageResource(data.getImgRes());
            }

            return webImageView;
        }
    }
}
